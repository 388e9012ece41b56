package com.talsazo.hrd.data.model.response.success.obvilin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ObviLin(
    val content_type: BaseContentType? = null,
    val id: Int? = null,
    val type: Int? = null,
    val transaction: Transaction? = null,
    val datetime_create: String? = null,
    val image: String? = null,
    val label: List<Any>? = null,
    val duration: Int? = null,
    val name: String? = null,
    val created_from: Int? = null,
    val provider: Boolean? = null,
    val created_by: Boolean? = null,
    val tag_list: String? = null,
    val datetime_update: String? = null,
    val name_content: String? = null,
    val is_added_playlist: Boolean? = null,
    val is_requested: Boolean? = null,
    val is_recommended: Boolean? = null,
    val progress: BaseProgress? = null,
    val pdf: String? = null,
    val article: String? = null,
    val url: String? = null,
    val code: String? = null,
    val is_allow_download: Boolean? = null,
    val desc: String? = null,
    val enroll_condition: Boolean? = null,
    val is_discussion: Boolean? = null,
    val content_period_enroll: BaseContentPeriod? = null,
    val enrollment_required: Boolean? = null,
    val uuid: String? = null,
    val page: Int? = null,
    val is_coniclex: Boolean? = null,
    val capacity: Int? = null,
    val count_view: Int? = null,
    val content: Content? = null,
    val category: Category? = null,
    val instructor_list: List<Any>? = null,
) : Parcelable {
    data class TagContent(
        val id: Int? = null,
    )
}
