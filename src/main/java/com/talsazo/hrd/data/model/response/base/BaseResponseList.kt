package com.talsazo.hrd.data.model.response.base

import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressFilter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ChoiceResponse

data class BaseResponseList(
    val count: Int? = null,
    val next: Int? = null,
    val previous: Int? = null,
    val results: List<Any>? = null,
    val total: Int? = null,
    val review: ReviewScore? = null,
    val user_review: ReviewMessage? = null,
    val content_type_results: ArrayList<BaseContentType>? = null,
    val filter_list: List<Any>? = null,
    val filter_content_type: ArrayList<BaseContentType>? = null,
    val tag_relate_list: List<BaseTagType.TagContent>? = null,
    val progress_group: ProgressGroup? = null,
    val progress_filter: ProgressFilter? = null,
    val learning_type_results: ArrayList<BaseContentType>? = null,
    val content_learning_type_result: ArrayList<BaseContentType>? = null,
    val pin_list: List<Any>? = null,
    val count_unread: Int? = null,
    val choice: List<ChoiceResponse>? = null,
    val name: String? = null,
)
