package com.talsazo.hrd.data.model.response.success.live

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Live(
    val enroll_condition: Boolean? = null,
    val transaction: Transaction? = null,
    val live: String? = null,
    val id: Int? = null,
    val content_type: BaseContentType? = null,
    val datetime_start: Boolean? = null,
    val datetime_end: String? = null,
    val image: String? = null,
    val status: Int? = null,
    val label: String? = null,
    val category: Boolean? = null,
    val name: String? = null,
    val provider: ContentProvider? = null,
    val discount_price: Float? = null,
    val progress: BaseProgress? = null,
    val is_added_playlist: Boolean? = null,
    val is_requested: Boolean? = null,
    val is_recommended: Boolean? = null,
    val parent_content: ParentContent? = null,
    val instructor_list: List<Instructor>? = null,
    val tag_list: Boolean? = null,
    val capacity: Int? = null,
    val duration: String? = null,
    val count_material: Int? = null,
    val learner_count: Int? = null,
    val code: String? = null,
    val desc: List<Any>? = null,
    val count_view: Int? = null,
    val is_comment_enabled: Boolean? = null,
    val url: String? = null,
) : Parcelable
