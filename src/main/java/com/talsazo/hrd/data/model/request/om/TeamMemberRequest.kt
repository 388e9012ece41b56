package com.talsazo.hrd.data.model.request.om

import com.google.gson.annotations.SerializedName

data class TeamMemberRequest(
    @SerializedName("team_id") val teamId: String? = null,
    @SerializedName("member_id") val memberId: Int? = null,
    @SerializedName("contact_person") val contactPerson: String? = null,
    @SerializedName("directory_id") val directoryId: Int? = null,
    val account: LiveData<AccountModel>? = null,
    val isContactPerson: Boolean? = null,
    @SerializedName("team_account_id") val teamAccountId: Int? = null,
    val accounts: List<Any>? = null,
    val data: Data? = null,
    @SerializedName("page_size") val pageSize: Int? = null,
    val id: Int? = null,
    val page: Int? = null,
    val search: String? = null,
    val roles: List<Any>? = null,
) {
    data class ContactPerson(
        val id: Int? = null,
    )
    data class Account(
        val id: Int? = null,
    )
}
