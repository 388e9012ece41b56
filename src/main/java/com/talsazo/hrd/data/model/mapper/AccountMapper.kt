/*
 * Converts one AccountResponse into several UI models: account, forward target, people entry and
 * search result. It can also turn an AccountModel into a person-to-person RoomInfoModel. Each
 * mapper reads only the fields its target needs.
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.om.AccountResponse
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.model.ui.ResultModel
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ReceiverPayload

fun AccountResponse.mapToDomain(): AccountModel {
    return AccountModel(
        id = id,
        departmentName = departmentName,
        email = email,
        fullName = fullName,
        firstName = firstName,
        lastName = lastName,
        image = image,
        imageUrl = imageUrl,
        phoneNumber = phoneNumber,
        positionName = positionName,
        statusOnline = username,
        accountRoles = accountRoles,
    )
}

/**
 * The constructor arguments before type are positional. The account's image becomes the content
 * key and imageUrl becomes its url, and the type is always Person.
 */
fun AccountResponse.mapToForward(): ForwardModel {
    return ForwardModel(
        id,
        fullName,
        ExternalPayload.Content(key = image, url = imageUrl),
        type = MessageGroupType.Person
    )
}

/**
 * imageUrl is reduced to "" when null, but image keeps the raw nullable imageUrl. name and
 * userName both come from fullName, and position and positionName both come from positionName.
 */
fun AccountResponse.mapToPeople(): PeopleModel {
    return PeopleModel(
        id = id,
        name = fullName,
        userName = fullName,
        imageUrl = imageUrl ?: "",
        image = imageUrl,
        key = image,
        position = positionName,
        positionName = positionName,
        email = email,
        phone = phoneNumber,
        department = departmentName,
        roleList = accountRoles
    )
}

/**
 * A null or empty phone becomes "-". The last field joins position and department with a comma
 * only when a department exists. For example, "Engineer" and "IT" give "Engineer,IT", a missing
 * position gives ",IT", and a missing department gives "Engineer".
 */
fun AccountResponse.mapToRepository(): ResultModel {
    return ResultModel(
        id,
        fullName,
        email.orEmpty(),
        phoneNumber.takeUnless { it.isNullOrEmpty() } ?: "-",
        image,
        imageUrl.orEmpty(),
        "${this.positionName ?: ""}" + if (departmentName.isNullOrEmpty()) "" else ",${departmentName}"
    )
}

/**
 * Builds a room with no id, action or group id, so it describes only the other person. The
 * receiver name joins first and last name with a space, so a missing lastName leaves a trailing
 * space.
 */
fun AccountModel.mapToRoomInfo() : RoomInfoModel{
    return RoomInfoModel(
        id = null,
        actionType = null,
        messageGroupId = null,
        messageGroupType = MessageGroupType.Person,
        datetimeRead = null,
        receiver = ReceiverPayload(
            omId = id,
            key = image,
            url = imageUrl,
            phoneNumber = phoneNumber,
            name = "${firstName ?: ""} ${lastName ?: ""}",
            organizationName = departmentName,
            positionName = positionName,
            email = email
        )
    )
}
