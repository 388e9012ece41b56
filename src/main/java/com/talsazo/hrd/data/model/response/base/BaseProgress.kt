package com.talsazo.hrd.data.model.response.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseProgress(
    val user_check_in: Int? = null,
    val count_submit_survey_required: Int? = null,
    val count_pass_exam_required: Int? = null,
    val count_check_in: Int? = null,
    val count_submit_exam_required: Int? = null,
    val count_unsubmit_survey_required: Int? = null,
    val count_unsubmit_exam_required: Int? = null,
    val count_material_complete: Int? = null,
    val count_material: Int? = null,
    val status: Int? = null,
    val status_label: String? = null,
    val percent: Double? = null,
    val image: String? = null,
    val name: String? = null,
    val content_type: BaseContentType? = null,
    val category: Boolean? = null,
    val transaction: Transaction? = null,
    val row: String? = null,
    val count_checklist_complete: Int? = null,
    val count_checklist: Int? = null,
    val has_action_log: Boolean? = null,
    val id: Int? = null,
    val is_override: Boolean? = null,
    val is_expired: Boolean? = null,
) : Parcelable
