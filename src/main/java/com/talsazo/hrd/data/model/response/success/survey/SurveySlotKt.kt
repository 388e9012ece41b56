/*
 * Marks a survey slot as completed by building a copy that keeps every field and sets isComplete
 * to true.
 */
@file:JvmName("SurveySlotKt")

package com.talsazo.hrd.data.model.response.success.survey

fun SurveySlot.mapToComplete(): SurveySlot {
    return SurveySlot(
        id,
        section_content_type,
        section_content_id,
        name,
        is_required,
        is_display,
        content,
        progress,
        content_period_doing,
        true
    )
}
