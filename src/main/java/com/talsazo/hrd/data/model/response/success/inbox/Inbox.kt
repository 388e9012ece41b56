package com.talsazo.hrd.data.model.response.success.inbox

data class Inbox(
    val datetime_create: String? = null,
    val role: String? = null,
    val body: String? = null,
    val image: String? = null,
)
