package com.talsazo.hrd.data.model.request.om

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.AddNewCompetencyDetailRequest

data class TeamRequest(
    @SerializedName("user_ids") val userIds: List<Any>? = null,
    val request: AddNewCompetencyDetailRequest? = null,
    @SerializedName("team_account_id") val teamAccountId: Int? = null,
    val accounts: List<Any>? = null,
    val data: TeamRequest.Detail? = null,
    @SerializedName("team_id") val teamId: Int? = null,
    @SerializedName("page_size") val pageSize: Int? = null,
    val id: String = "",
    val page: Int? = null,
    val search: String? = null,
    val roles: List<Any>? = null,
    @SerializedName("contact_person") val contactPerson: String? = null,
) {
    data class Detail(
        val id: Int? = null,
    )
}
