package com.talsazo.hrd.data.model.response.success.discussion

data class Discussion(
    val isSeeReply: Boolean? = null,
    val count_replies: Int? = null,
    val reply_list: List<Any>? = null,
    val body: String? = null,
    val author: String? = null,
    val is_liked: Boolean? = null,
    val author_role: String? = null,
    val datetime_create: String? = null,
    val count_likes: Int? = null,
    val isEditClicked: Boolean? = null,
    val id: Int? = null,
    val is_deletable: Boolean? = null,
    val is_editable: Boolean? = null,
)
