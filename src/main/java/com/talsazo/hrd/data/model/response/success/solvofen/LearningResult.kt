/*
 * Plain holder for a learning result: survey counts, answer and upload lists, instructor, note,
 * status and progress counts. answer_list and require_answer_list default to empty lists and
 * is_show_submit_button to false; every other field defaults to null.
 */
package com.talsazo.hrd.data.model.response.success.solvofen

import com.talsazo.hrd.data.model.response.base.BaseAttachment

data class LearningResult(
    val count_survey: Int? = null,
    val count_unsubmit_survey_required: Int? = null,
    val is_show_submit_button: Boolean = false,
    val answer_list: List<Any> = emptyList(),
    val upload_list: ArrayList<BaseAttachment>? = null,
    val require_answer_list: List<Any> = emptyList(),
    val learning_status: Int? = null,
    val instructor: String? = null,
    val note: String? = null,
    val percent: Float? = null,
    val status: Int? = null,
    val status_label: String? = null,
    val count_completed: Int? = null,
    val count_total: Int? = null,
)
