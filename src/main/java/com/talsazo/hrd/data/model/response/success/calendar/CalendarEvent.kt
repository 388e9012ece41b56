/*
 * Describes one calendar event, made Parcelable by Parcelize.
 */
package com.talsazo.hrd.data.model.response.success.calendar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * The last five properties default to false, 0, 0, an empty list and null, yet stay nullable;
 * datetime_end and location are nullable but must still be passed.
 */
@Parcelize
data class CalendarEvent(
    val id: Int,
    val code: String,
    val name: String,
    val color: String,
    val room: String,
    val location: String?,
    val datetime_start: Date,
    val event_program: EventProgram,
    val datetime_end: Date?,
    val content_request_id: Int?,
    val is_schedule : Boolean? = false,
    val learning_path_section_id : Int?  = 0,
    val learning_path_id : Int?  = 0,
    val instructor_list: List<Instructor>? = emptyList(),
    val content_provider: Instructor? = null
): Parcelable
