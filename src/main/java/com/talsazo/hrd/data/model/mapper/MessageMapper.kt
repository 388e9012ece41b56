/*
 * Converts chat REST responses into socket-layer message models. Normal messages and pinned
 * messages both go through mapToPayload, which calls the smaller mappers for nested refs,
 * attachments, reactions and read receipts whenever those parts are present. Ref payloads call
 * mapToPayload again, so nested replies are mapped to any depth.
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.commo.ExternalResponse
import com.talsazo.hrd.data.model.response.commo.MessageAccountsReadResponse
import com.talsazo.hrd.data.model.response.commo.MessageFeelingCountResponse
import com.talsazo.hrd.data.model.response.commo.MessageResponse
import com.talsazo.hrd.data.model.response.commo.MessageTransactionPayloadResponse
import com.talsazo.hrd.data.model.response.commo.MessageTransactionResponse
import com.talsazo.hrd.data.model.response.commo.PinMessageResponse
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessageAccountsRead
import com.talsazo.socket.model.message.MessageFeelingCount
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageTransaction
import com.talsazo.socket.model.message.MessageTransactionPayload
import com.talsazo.socket.model.message.MessageType

/**
 * messageType is looked up from the raw type. The payload keeps the response's own pin flag.
 */
fun MessageResponse.mapToDomain(): MessageModel {
    return MessageModel(
        payload = mapToPayload(),
        messageType = MessageType.getByValue(this.type),
    )
}

/**
 * A non-null isPinned overrides the response's flag, and null keeps the response's flag. Each
 * nested part maps only when present, otherwise it stays null.
 */
fun MessageResponse.mapToPayload(isPinned: Boolean? = null) : MessagePayload{
    return MessagePayload(
        id = this.id,
        fid = this.fid,
        messageGroupId = this.messageGroupId,
        type = this.type,
        status = this.status,
        ref = this.ref?.mapToDomain(),
        payload = this.payload?.mapToDomain(),
        value = this.value,
        datetimeCreate = datetimeCreate,
        owner = owner,
        isPinned = isPinned ?: this.isPinned,
        feeling = react?.mapToDomain(),
        feelingCount = reactCount?.mapToDomain(),
        accountReadList = accountReadList?.mapToDomain()
    )
}

/**
 * The payload is forced to isPinned = true. Without a messagePayload, both payload and the type
 * lookup get null.
 */
fun PinMessageResponse.mapToDomain(): MessageModel {
    return MessageModel(
        pinType = pinType,
        payload = messagePayload?.mapToPayload(true),
        messageType = MessageType.getByValue(messagePayload?.type),
        datetimePin = datetimePin
    )
}

/**
 * The referenced message is mapped with mapToPayload without a pin override, so a ref that holds
 * its own ref is mapped too.
 */
fun MessageResponse.MessageRefResponse.mapToDomain(): MessagePayload.MessageRefPayload {
    return MessagePayload.MessageRefPayload(
        type = this.type,
        messagePayload = this.messagePayload?.mapToPayload()
    )
}

/**
 * omId is copied out of owner and is null when owner is missing, while owner is also passed whole.
 * payload is mapped without a null check.
 */
fun MessageTransactionResponse.mapToDomain(): MessageTransaction {
    return MessageTransaction(
        id = this.id,
        messageGroupId = this.messageGroupId,
        refId = this.refId,
        omId = this.owner?.omId,
        transactionType = this.transactionType,
        messageTransaction = this.payload.mapToDomain(),
        datetimeCreate = this.datetimeCreate,
        owner = owner
    )
}

/**
 * Positional arguments, which must keep the constructor's order: type, emoji, account, method.
 */
fun MessageTransactionPayloadResponse.mapToDomain(): MessageTransactionPayload{
    return MessageTransactionPayload(
        type,
        emoji,
        account,
        method
    )
}

/**
 * total is copied as sent, not counted from results. results is copied into a new mutable list.
 */
fun MessageFeelingCountResponse.mapToDomain(): MessageFeelingCount {
    return MessageFeelingCount(
        total = total,
        results = results.map { it.mapToDomain() }.toMutableList()
    )
}

fun MessageFeelingCountResponse.MessageFeelingResponse.mapToDomain(): MessageFeelingCount.MessageFeeling {
    return MessageFeelingCount.MessageFeeling(
        emoji = emoji,
        count = count
    )
}

/**
 * Like the reaction count, total is copied as sent and results become a new mutable list.
 */
fun MessageAccountsReadResponse.mapToDomain(): MessageAccountsRead {
    return MessageAccountsRead(
        total = total,
        results = results.map { it.mapToDomain() }.toMutableList()
    )
}
/**
 * Renames fields: omId becomes accountId, key becomes image, and url becomes imageUrl.
 */
fun MessageAccountsReadResponse.MessageAccountResponse.mapToDomain(): MessageAccountsRead.MessageAccount {
    return MessageAccountsRead.MessageAccount(
        accountId = omId,
        name = name,
        image = key,
        imageUrl = url,
        datetimeRead = datetimeRead
    )
}

/**
 * Most fields copy by name. targetIds becomes senderIdList, image is mapped through Content, and
 * messagePayload is passed through without mapping.
 */
fun ExternalResponse.mapToDomain(): ExternalPayload{
    return ExternalPayload(
        type = type,
        key = key,
        url = url,
        length = length,
        fileName = fileName,
        size = size,
        title = title,
        subTitle = subTitle,
        target = target,
        contentId = contentId,
        name = name,
        provider = provider,
        contentType = contentType,
        senderIdList = targetIds,
        id = id,
        collectionId = collectionId,
        datetimeCreated = datetimeCreated,
        method = method,
        pinType = pinType,
        datetimePin = datetimePin,
        messagePayload = this.messagePayload,
        sendTimestamp = sendTimestamp,
        unsendTimestamp = unsendTimestamp,
        senderType = senderType,
        receiverType = receiverType,
        media = media,
        image = image?.mapToDomain(),
        imageList = imageList
    )
}

/**
 * Positional arguments in the order fileName, key, url.
 */
fun ExternalResponse.Content.mapToDomain(): ExternalPayload.Content {
    return ExternalPayload.Content(
        fileName, key, url
    )
}
