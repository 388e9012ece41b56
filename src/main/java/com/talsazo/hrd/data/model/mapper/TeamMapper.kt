/*
 * Turns team-directory responses (team lists, a created team, members and organization entries)
 * into UI models. Most fields are copied straight across. Where a model needs a value, the mappers
 * fill defaults: empty strings for missing names and image URLs, and false for an unknown
 * membership flag.
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.om.CreateTeamResponse
import com.talsazo.hrd.data.model.response.om.MembersResponse
import com.talsazo.hrd.data.model.response.om.ParentResponse
import com.talsazo.hrd.data.model.response.om.TeamsResponse
import com.talsazo.hrd.data.model.ui.CreateColorModel
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import com.talsazo.hrd.data.model.ui.MemberModel
import com.talsazo.hrd.data.model.ui.OrganizationModel
import com.talsazo.hrd.data.model.ui.TeamsModel

/**
 * A color model is built from the two colour stops only when color is present. Each account image
 * keeps its key, and a missing imageUrl becomes an empty string, so the image stays in the list
 * instead of being dropped.
 */
fun TeamsResponse.mapToDomain(): TeamsModel =
    TeamsModel(
        id = id,
        name = name,
        accountMember = accountMember,
        color = color?.let { CreateColorModel(it.colorStops1, it.colorStops2) },
        imageAccount = imageAccount?.map { TeamsModel.Image(url = it.imageUrl.orEmpty(), key = it.image) },
    )

/**
 * isMember == true turns null into false. id is converted to text with toString, and a null id
 * becomes an empty string; for example, 42 gives "42".
 */
fun CreateTeamResponse.mapToDomain(): CreateTeamModel =
    CreateTeamModel(isMember = isMember == true, id = id?.toString().orEmpty(), name = name, desc = desc)

/**
 * countAllMember is known only to the caller (the list's total), null when it does not know it.
 */
fun MembersResponse.mapToRepository(countAllMember: Int?): MemberModel =
    MemberModel(
        id = id,
        accountId = accountId,
        name = fullName.orEmpty(),
        positionName = positionName.orEmpty(),
        image = imageUrl,
        key = image,
        isContactPerson = isContactPerson,
        countAllMember = countAllMember,
        email = email,
    )

/**
 * The name joins first, middle and last name, skipping empty parts.
 */
fun ParentResponse.Organization.mapToDomain(): OrganizationModel =
    OrganizationModel(
        id = id,
        image = imageUrl,
        key = image,
        name = listOf<String?>(firstName, middleName, lastName).filter { !it.isNullOrBlank() }.joinToString(" "),
        email = email,
        phoneNumber = phoneNumber,
        childCount = childCount,
        level = level,
        positionName = positionName,
        departmentName = departmentName,
    )
