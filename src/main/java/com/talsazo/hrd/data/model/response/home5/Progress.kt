/*
 * Holds one account's progress on one content item as immutable data: how many materials are
 * complete out of the total, a percent, and a status code with its label.
 */
package com.talsazo.hrd.data.model.response.home5

/**
 * The create and update times are strings, while datetime_complete and slot_resume_id are typed
 * Any, so callers must check their runtime type before use.
 */
data class Progress(
    val account_id: Int,
    val content_id: Int,
    val count_material: Int,
    val count_material_complete: Int,
    val datetime_complete: Any,
    val datetime_create: String,
    val datetime_update: String,
    val duration: Int,
    val has_action_log: Boolean,
    val id: Int,
    val is_override: Boolean,
    val percent: Int,
    val slot_resume_id: Any,
    val status: Int,
    val status_label: String
)
