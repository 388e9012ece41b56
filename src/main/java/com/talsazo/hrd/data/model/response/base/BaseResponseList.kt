package com.talsazo.hrd.data.model.response.base

data class BaseResponseList(
    val results: List<Any>? = null,
    val next: String? = null,
    val review: Boolean? = null,
    val count: Int? = null,
    val content_type_results: List<Any>? = null,
    val filter_list: String? = null,
    val total: Int? = null,
    val user_review: String? = null,
    val oode: String? = null,
    val isSuccessful: Boolean? = null,
    val choice: List<ChoiceResponse>? = null,
    val tag_relate_list: List<Any>? = null,
    val filter_content_type: String? = null,
    val name: String? = null,
    val progress_group: String? = null,
    val progress_filter: String? = null,
    val learning_type_results: List<Any>? = null,
    val content_learning_type_result: String? = null,
    val pin_list: List<Any>? = null,
    val count_unread: Int? = null,
)
