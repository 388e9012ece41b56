/*
 * Extension functions turn room data from server responses and socket payloads into UI models, and
 * move room members between the member and people shapes in both directions. The forward and
 * person views take the other party's details from the response's target. Each function only
 * builds a new object and keeps no state, so the calls can run in any order.
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.commo.RoomMemberResponse
import com.talsazo.hrd.data.model.response.commo.RoomResponse
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.model.ui.RoomMemberModel
import com.talsazo.hrd.data.model.ui.RoomModel
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.room.RoomPayload

/**
 * Copies the room fields across one to one, except that the latest message is first converted with
 * mapToPayload. With no latest message, the message stays null.
 */
fun RoomResponse.mapToDomain(): RoomModel {
    return RoomModel(
        message = this.latestMessage?.mapToPayload(),
        messageGroupId = this.messageGroupId,
        type = this.messageGroupType,
        receiver = this.target,
        sender = this.owner,
        datetimeRead = this.datetimeRead,
        datetimeClearHistory = this.datetimeClearHistory,
        datetimeLatestMessage = this.datetimeLatestMessage,
        isPinned = this.isPinned,
        isMuted = this.isMuted,
        isSupported = this.isSupported,
    )
}

/**
 * A content object is always built, even when target is null. In that case both key and url are
 * null. The raw group type number is resolved through MessageGroupType.getByValue.
 */
fun RoomResponse.mapToForward(): ForwardModel {
    return ForwardModel(
        omId = this.target?.omId,
        name = this.target?.name,
        content = ExternalPayload.Content(
            key = this.target?.key,
            url = this.target?.url
        ),
        contentType = this.target?.contentType,
        type = MessageGroupType.getByValue(this.messageGroupType),
        datetimeLatestMessage = this.datetimeLatestMessage,
        messageGroupId = this.messageGroupId,
        target = this.target,
        owner = this.owner,
    )
}

/**
 * Every field comes from target, so a null target gives a PeopleModel with all five fields null.
 */
fun RoomResponse.mapToPeople(): PeopleModel {
    return PeopleModel(
        id = this.target?.omId,
        name = this.target?.name,
        image = this.target?.url,
        key = this.target?.key,
        position = this.target?.positionName
    )
}

/**
 * With no target, or a target without a type, the room falls back to the Person group type value.
 * The latest-message time is the last message's creation time. Read, pinned and muted state are
 * not set here.
 */
fun RoomPayload.mapToModel(): RoomModel =
    RoomModel(
        message = this.lastMessage,
        messageGroupId = this.messageGroupId,
        type = target?.type ?: MessageGroupType.Person.value,
        receiver = this.target,
        sender = this.owner,
        datetimeLatestMessage = this.lastMessage?.datetimeCreate
    )



/**
 * The response's key goes into image and its url into imageUrl. The other mappers swap these names
 * back so they keep the same pairing.
 */
fun RoomMemberResponse.mapToRoomMembers(): RoomMemberModel {
    return RoomMemberModel(
        id = this.omId,
        name = name,
        position = positionName,
        image = key,
        imageUrl = url,
        email = email,
        phone = phoneNumber,
        department = organizationName
    )
}

/**
 * Swaps the names: imageUrl becomes image and image becomes key. Running this and then
 * mapToRoomMembers restores the original pair.
 */
fun RoomMemberModel.mapToPeople(): PeopleModel {
    return PeopleModel(
        id = id,
        name = name,
        image = imageUrl,
        key = image,
        position = position,
        email = email,
        phone = phone,
        department = department
    )
}

/**
 * A null people id becomes -1. So a person with id = null maps to a member with id = -1, because
 * RoomMemberModel needs an id.
 */
fun PeopleModel.mapToRoomMembers(): RoomMemberModel {
    return RoomMemberModel(
        id = id ?: -1,
        name = name,
        position = position,
        image = key,
        imageUrl = image,
        email = email,
        phone = phone,
        department = department
    )
}
