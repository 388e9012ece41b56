/*
 * Holds lookup and paging values for organization calls. id is a non-null String that defaults to
 * empty, company_id is a String and team_id an Int; every other field is nullable.
 */
package com.talsazo.hrd.data.model.request.om

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.home5.AllFeedItem

data class OrganizationRequest(
    @SerializedName("company_id") val companyId: String? = null,
    @SerializedName("team_account_id") val teamAccountId: Int? = null,
    val accounts: List<Any>? = null,
    val data: List<AllFeedItem>? = null,
    @SerializedName("team_id") val teamId: Int? = null,
    @SerializedName("page_size") val pageSize: Int? = null,
    val id: String = "",
    val page: Int? = null,
    val search: String? = null,
    val roles: List<Any>? = null,
    @SerializedName("contact_person") val contactPerson: String? = null,
)
