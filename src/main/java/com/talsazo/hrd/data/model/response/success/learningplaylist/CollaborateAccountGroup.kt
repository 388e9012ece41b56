/*
 * Groups collaborator accounts under one role code. account_list defaults to an empty list, and
 * each Account maps first_name and last_name to camelCase fields.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class CollaborateAccountGroup(
    @SerializedName("code_role") val codeRole: String? = null,
    @SerializedName("account_list") val accountList: List<Account> = emptyList(),
) {
    data class Account(
        val id: Int? = null,
        @SerializedName("first_name") val firstName: String? = null,
        @SerializedName("last_name") val lastName: String? = null,
        val image: String? = null,
        val position: String? = null,
    )
}
