/*
 * Carries a team id and user ids as Strings, both empty by default, plus a nested Detail body that
 * is always present because it defaults to an empty Detail. The remaining team-account, paging,
 * search and contact-person fields are optional.
 */
package com.talsazo.hrd.data.model.request.om

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null fields are left out of the JSON, but id and userIds are
 * non-null and are always written, as empty strings when unset.
 */
data class TeamRequest(
    val id: String = "",
    @SerializedName("user_ids") val userIds: String = "",
    val request: TeamRequest.Detail = TeamRequest.Detail(),
    @SerializedName("team_account_id") val teamAccountId: Int? = null,
    val accounts: List<Any>? = null,
    @SerializedName("team_id") val teamId: Int? = null,
    @SerializedName("page_size") val pageSize: Int? = null,
    val page: Int? = null,
    val search: String? = null,
    val roles: List<Any>? = null,
    @SerializedName("contact_person") val contactPerson: String? = null,
) {
    /** The body of team create / update: name, description and (on create) the creator. */
    data class Detail(
        @SerializedName("name") val name: String? = null,
        @SerializedName("desc") val desc: String? = null,
        @SerializedName("account_id") val accountId: Int? = null,
    )
}
