package com.talsazo.hrd.ui.main.content.main.welretro.main

/** The three counts the request tabs are built from. */
data class WelreTroContentCount(
    val inquiryCount: Int,
    val contentRequestStatusCount: Int,
    val kmsCount: Int,
)
