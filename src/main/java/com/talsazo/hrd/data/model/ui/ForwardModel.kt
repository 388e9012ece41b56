package com.talsazo.hrd.data.model.ui

import android.os.Parcelable
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ReceiverPayload
import kotlinx.parcelize.Parcelize

/**
 * A person or room that a message can be forwarded to. content holds the avatar (key and url),
 * which the list reads as image; send marks the rows the message has already gone to.
 */
@Parcelize
data class ForwardModel(
    val omId: Int? = null,
    val name: String? = null,
    val content: ExternalPayload.Content? = null,
    val contentType: String? = null,
    val type: MessageGroupType? = null,
    val datetimeLatestMessage: String? = null,
    val messageGroupId: Int? = null,
    val target: ReceiverPayload? = null,
    val owner: ReceiverPayload? = null,
    val receiver: ReceiverPayload? = null,
    val sender: ReceiverPayload? = null,
    val id: Int? = null,
    var send: Boolean? = null,
) : Parcelable {
    val image: ExternalPayload.Content? get() = content
    val isSend: Boolean get() = send == true
    val datetime: String? get() = datetimeLatestMessage
}
