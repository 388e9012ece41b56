package com.talsazo.hrd.data.model.request

data class NotificationRequest(
    val registration_id: String = "",
    val android_id: Int? = null,
    val user_id: Int? = null,
)
