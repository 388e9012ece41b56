package com.talsazo.hrd.data.model.response.base

import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressFilter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ChoiceResponse

data class BaseResponseList(
    val results: List<Any>? = null,
    val next: Int? = null,
    val review: Boolean? = null,
    val count: Int? = null,
    val content_type_results: ArrayList<BaseContentType>? = null,
    val filter_list: String? = null,
    val total: Int? = null,
    val user_review: String? = null,
    val oode: String? = null,
    @SerializedName("is_successful") val isSuccessful: Boolean? = null,
    val choice: List<ChoiceResponse>? = null,
    val tag_relate_list: List<BaseTagType.TagContent>? = null,
    val filter_content_type: String? = null,
    val name: String? = null,
    val progress_group: ProgressGroup? = null,
    val progress_filter: ProgressFilter? = null,
    val learning_type_results: ArrayList<BaseContentType>? = null,
    val content_learning_type_result: ArrayList<BaseContentType>? = null,
    val pin_list: List<Any>? = null,
    val count_unread: Int? = null,
)
