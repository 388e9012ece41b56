package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.hrd.data.model.response.commo.MessageResponse

data class SectionRoomModel(
    val header: String? = null,
    val roomModel: RoomModel? = null,
    val highlight: String? = null,
) {
    data class RoomModel(
        val messageGroupId: Int? = null,
        val latestMessage: MessageResponse? = null,
        val messageGroupType: Int? = null,
        val target: ReceiverPayload? = null,
        val owner: ReceiverPayload? = null,
    )
}
