package com.talsazo.hrd.data.model.response.success.discussion

import com.google.gson.annotations.SerializedName

data class Discussion(
    @SerializedName("is_see_reply") val isSeeReply: Boolean? = null,
    val count_replies: Int? = null,
    val reply_list: List<Reply> = emptyList(),
    val body: String? = null,
    val author: Author? = null,
    val is_liked: Boolean? = null,
    val author_role: String? = null,
    val datetime_create: String? = null,
    val count_likes: Int? = null,
    @SerializedName("is_edit_clicked") val isEditClicked: Boolean? = null,
    val id: Int? = null,
    val is_deletable: Boolean? = null,
    val is_editable: Boolean? = null,
) {
    data class Author(
        val image: String? = null,
        val name: String? = null,
    )

    data class Reply(
        @SerializedName("is_edit_clicked") val isEditClicked: Boolean? = null,
        val id: Int? = null,
        @SerializedName("edit_clicked") val editClicked: String? = null,
        val is_liked: Boolean? = null,
        val count_likes: Int? = null,
    )
}
