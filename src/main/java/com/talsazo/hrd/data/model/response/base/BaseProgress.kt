/*
 * Models progress on one content item and makes it Parcelable by hand. It covers check-ins,
 * required exams and surveys, materials, checklists, scores, attempts and submission limits.
 * writeToParcel emits all forty-one properties with writeValue, and CREATOR.createFromParcel reads
 * them back by position into the constructor, so both lists must keep the constructor's order.
 * Nested BaseStatus and Exam.Section values travel as marshalled objects and need the class loader
 * when they are read.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.exam.Exam

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. Any
 * construction that omits a property gets null, or for the non-null ones 0, false, an empty string
 * or an empty list.
 */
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
    val status: Int = 0,
    val status_label: String = "",
    val percent: Float? = null,
    val count_checklist_complete: Int? = null,
    val count_checklist: Int? = null,
    val has_action_log: Boolean? = null,
    val id: Int? = null,
    val is_override: Boolean? = null,
    val is_expired: Boolean? = null,
    val attach_file: BaseStatus? = null,
    val note: String? = null,
    val verified_by_admin: BaseStatus? = null,
    val checkin: BaseStatus? = null,
    val datetime_update: String? = null,
    val datetime_complete: String? = null,
    val submit_list: List<Any> = emptyList(),
    val is_allow_test: Boolean = false,
    val progress_exam: String? = null,
    val result_status: Int? = null,
    val count_submit: Int = 0,
    val duration_resume: Int? = null,
    val current_page: Int? = null,
    val section_list: List<Exam.Section> = emptyList(),
    val condition_status_label: String = "",
    val count_attempt: Int? = null,
    val user_score: Int? = null,
    val full_score: String? = null,
    val pass_score: String? = null,
    val max_submit: Int = 0,
    val duration: Int? = null,
    val content_id: Int? = null,
    val duration_max: Int? = null,
) : Parcelable {
    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The reads in createFromParcel mirror these writes one to one, so a write removed here
        // without its read shifts every later value and breaks the casts.
        out.writeValue(user_check_in)
        out.writeValue(count_submit_survey_required)
        out.writeValue(count_pass_exam_required)
        out.writeValue(count_check_in)
        out.writeValue(count_submit_exam_required)
        out.writeValue(count_unsubmit_survey_required)
        out.writeValue(count_unsubmit_exam_required)
        out.writeValue(count_material_complete)
        out.writeValue(count_material)
        // status is a non-null Int written as a boxed Integer. The reader still casts it to Int?
        // and falls back to 0, the same value as the constructor default.
        out.writeValue(status)
        out.writeValue(status_label)
        // percent is written as a Float, and readValue returns a Float, so the Float? cast holds;
        // changing the property to Double would make that cast throw ClassCastException.
        out.writeValue(percent)
        out.writeValue(count_checklist_complete)
        out.writeValue(count_checklist)
        out.writeValue(has_action_log)
        out.writeValue(id)
        out.writeValue(is_override)
        out.writeValue(is_expired)
        // attach_file, verified_by_admin and checkin are Parcelable BaseStatus objects. writeValue
        // stores each with its class name, and the read needs the loader set in createFromParcel
        // to find that class.
        out.writeValue(attach_file)
        out.writeValue(note)
        out.writeValue(verified_by_admin)
        out.writeValue(checkin)
        out.writeValue(datetime_update)
        out.writeValue(datetime_complete)
        // submit_list holds untyped elements. writeValue walks the list and writes each element by
        // its own runtime type, throwing a RuntimeException for any element Parcel cannot marshal.
        // The list comes back from readValue as an ArrayList.
        out.writeValue(submit_list)
        out.writeValue(is_allow_test)
        out.writeValue(progress_exam)
        out.writeValue(result_status)
        out.writeValue(count_submit)
        out.writeValue(duration_resume)
        out.writeValue(current_page)
        // section_list is written element by element in the same way, so Exam.Section must be a
        // type Parcel can marshal for this write to succeed.
        out.writeValue(section_list)
        out.writeValue(condition_status_label)
        out.writeValue(count_attempt)
        out.writeValue(user_score)
        out.writeValue(full_score)
        out.writeValue(pass_score)
        out.writeValue(max_submit)
        out.writeValue(duration)
        out.writeValue(content_id)
        out.writeValue(duration_max)
    }

    // Naming the companion object CREATOR makes Kotlin emit a static CREATOR field on
    // BaseProgress, which is where Android looks up the Parcelable.Creator when unparcelling.
    companion object CREATOR : Parcelable.Creator<BaseProgress> {
        /**
         * The List casts are unchecked: at run time only the outer list type is verified, so a
         * wrong element type surfaces later, when an element is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BaseProgress {
            // This loader is what lets readValue find BaseStatus and the other app classes whose
            // names were written into the parcel.
            val loader = BaseProgress::class.java.classLoader
            return BaseProgress(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as String? ?: "",
                parcel.readValue(loader) as Float?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as BaseStatus?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as BaseStatus?,
                parcel.readValue(loader) as BaseStatus?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Any>? ?: emptyList(),
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as List<Exam.Section>? ?: emptyList(),
                parcel.readValue(loader) as String? ?: "",
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
            )
        }

        /**
         * Parcel uses this when reading an array of BaseProgress; each slot starts null.
         */
        override fun newArray(size: Int): Array<BaseProgress?> = arrayOfNulls(size)
    }
}
