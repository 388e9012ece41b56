package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.message.MessagePayload

/**
 * The shared media, files and links of a room (ChatDetailFragment shows up to 10 / 4 / 4).
 */
data class SharedModel(
    val media: List<MessagePayload>? = null,
    val file: List<MessagePayload>? = null,
    val link: List<MessagePayload>? = null,
)
