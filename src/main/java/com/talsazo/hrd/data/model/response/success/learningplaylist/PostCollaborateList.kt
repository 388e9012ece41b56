/*
 * Holds an optional id and account_id, plus a group_list value that is a single string.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class PostCollaborateList(
    val id: Int? = null,
    val account_id: Int? = null,
    @SerializedName("group_list") val groupList: String? = null,
)
