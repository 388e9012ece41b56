package com.talsazo.hrd.data.model.response.success.messenger

data class Messenger(
    val room: Any? = null,
)
