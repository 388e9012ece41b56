package com.talsazo.hrd.data.model.response.base

/**
 * One message of the live chat socket: event names the kind ("live_duration", ...) and data is
 * left untyped, since LiveChatPresenter re-reads it as the model that the event names.
 */
data class BaseSocket(
    val event: String? = null,
    val data: Any? = null,
)
