/*
 * Describes one team-member call: the team, member and directory ids plus two nested bodies,
 * ContactPerson and Account. Both nested bodies default to empty instances rather than null, so
 * they are always present. isContactPerson appears both on the request and inside ContactPerson,
 * and the two are set independently.
 */
package com.talsazo.hrd.data.model.request.om

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.home5.AllFeedItem

data class TeamMemberRequest(
    @SerializedName("team_id") val teamId: Int? = null,
    @SerializedName("member_id") val memberId: Int? = null,
    @SerializedName("contact_person") val contactPerson: TeamMemberRequest.ContactPerson = TeamMemberRequest.ContactPerson(),
    @SerializedName("directory_id") val directoryId: Int? = null,
    val account: TeamMemberRequest.Account = TeamMemberRequest.Account(),
    @SerializedName("is_contact_person") val isContactPerson: Boolean? = null,
    val data: List<AllFeedItem>? = null,
    @SerializedName("page_size") val pageSize: Int? = null,
    val id: Int? = null,
    val page: Int? = null,
    val search: String? = null,
    val roles: List<Any>? = null,
) {
    /** Body of the member update: whether the member is the team's contact person. */
    data class ContactPerson(
        @SerializedName("is_contact_person") val isContactPerson: Boolean? = null,
    )

    /**
     * Account keeps first_name and last_name under their own snake_case property names, while
     * m_ids reaches its key through SerializedName; every field defaults to null.
     */
    data class Account(
        val id: Int? = null,
        val first_name: String? = null,
        val last_name: String? = null,
        val image: String? = null,
        @SerializedName("m_ids") val mIds: List<Int>? = null,
    )
}
