package com.talsazo.hrd.data.model.ui

data class RoomDetailLinkModel(
    val title: String? = null,
    val url: String? = null,
    val key: String? = null,
    val image: String? = null,
)
