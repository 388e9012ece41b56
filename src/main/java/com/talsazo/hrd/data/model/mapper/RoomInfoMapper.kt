/*
 * Converts a room response into RoomInfoModel.
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.commo.RoomInfoResponse
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ActionType

/**
 * Raw role and group-type values are looked up as enums. target becomes receiver and owner becomes
 * sender. Only the latest message's id is kept, or null when there is no latest message.
 */
fun RoomInfoResponse.mapToDomain() : RoomInfoModel{
    return RoomInfoModel(
        id = id,
        actionType = ActionType.getByValue(messageGroupRole),
        messageGroupId = messageGroupId,
        messageGroupType = MessageGroupType.getByValue(messageGroupType),
        datetimeRead = datetimeRead,
        receiver = target,
        sender = owner,
        latestMessageId = latestMessage?.id,
        datetimeClearHistory = datetimeClearHistory,
        memberCount = memberCount,
        isSupported = isSupported
    )
}
