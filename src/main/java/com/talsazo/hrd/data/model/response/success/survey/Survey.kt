package com.talsazo.hrd.data.model.response.success.survey

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Survey(
    val type: String? = null,
    val name: String? = null,
    val content_period_doing: BaseContentPeriod? = null,
    val category: Boolean? = null,
    val provider: ContentProvider? = null,
    val image: String? = null,
    val content_type: BaseContentType? = null,
    val transaction: Transaction? = null,
    val is_added_playlist: Boolean? = null,
    val is_requested: Boolean? = null,
    val is_recommended: Boolean? = null,
    val id: Int? = null,
    val section_list: ArrayList<Material>? = null,
    val is_submit: Boolean? = null,
    val is_allow_take: Boolean? = null,
    val is_assign: Boolean? = null,
    val is_dependency: Boolean? = null,
    val desc: String? = null,
    val contact: String? = null,
    val slot: Slot? = null,
    val survey: String? = null,
    val progress: BaseProgress? = null,
    val survey_type_display: String? = null,
    val instructor_list: Boolean? = null,
    val count_submit: Int? = null,
    val is_mandatory: Boolean? = null,
) : Parcelable
