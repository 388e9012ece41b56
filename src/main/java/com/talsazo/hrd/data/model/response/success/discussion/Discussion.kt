package com.talsazo.hrd.data.model.response.success.discussion

import com.google.gson.annotations.SerializedName

/**
 * A discussion comment; its replies are Discussions too. seeReply and editClicked are screen
 * state (all replies loaded, in edit mode), written by the screens and read by the row holders. A
 * reply's parent is the id of its comment.
 */
data class Discussion(
    @SerializedName("is_see_reply") var seeReply: Boolean = false,
    val count_replies: Int = 0,
    var reply_list: ArrayList<Discussion> = arrayListOf(),
    val body: String? = null,
    val author: Author? = null,
    var is_liked: Boolean = false,
    val author_role: String? = null,
    val datetime_create: String? = null,
    var count_likes: Int? = null,
    @SerializedName("is_edit_clicked") var editClicked: Boolean = false,
    val id: Int = 0,
    val is_deletable: Boolean = false,
    val is_editable: Boolean = false,
    val parent: Int? = null,
) {
    val isSeeReply: Boolean get() = seeReply
    val isEditClicked: Boolean get() = editClicked

    data class Author(
        val image: String? = null,
        val name: String? = null,
    )
}
