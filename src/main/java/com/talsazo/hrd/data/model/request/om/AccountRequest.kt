/*
 * Holds the filters and paging values for account lookups: search text and a name, PeopleModel
 * items under ex_ids, typed Roles, a team id as a String, a team account id, loose account and
 * feed lists, page and page size.
 */
package com.talsazo.hrd.data.model.request.om

import com.talsazo.hrd.data.model.response.success.account.Roles
import com.talsazo.hrd.data.model.ui.PeopleModel

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.home5.AllFeedItem

/**
 * Every field is nullable and defaults to null, so a caller sets only the values a given call
 * reads.
 */
data class AccountRequest(
    val search: String? = null,
    @SerializedName("ex_ids") val exIds: List<PeopleModel>? = null,
    val name: String? = null,
    val roles: List<Roles>? = null,
    @SerializedName("team_id") val teamId: String? = null,
    @SerializedName("team_account_id") val teamAccountId: Int? = null,
    val accounts: List<Any>? = null,
    val data: List<AllFeedItem>? = null,
    @SerializedName("page_size") val pageSize: Int? = null,
    val id: Int? = null,
    val page: Int? = null,
    @SerializedName("contact_person") val contactPerson: String? = null,
)
