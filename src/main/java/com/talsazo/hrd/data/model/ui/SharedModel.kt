package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.hrd.data.model.response.commo.ExternalResponse

data class SharedModel(
    val media: List<Media>? = null,
    val file: List<File>? = null,
    val link: String? = null,
    val receiver: ReceiverPayload? = null,
    val messageGroupType: Int? = null,
    val sender: ReceiverPayload? = null,
) {
    data class Media(
        val id: Int? = null,
        val payload: ExternalResponse? = null,
        val type: Int? = null,
        val file: String? = null,
    )

    data class File(
        val id: Int? = null,
        val payload: String? = null,
        val type: Int? = null,
    )
}
