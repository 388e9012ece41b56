/*
 * Holds the data of one public request as a tree of immutable data classes: the request, its
 * content and event program, its progress with a list of steps, and its form. Every class is
 * @Parcelize Parcelable, so the whole tree can be written into a Parcel and restored, nested
 * objects and lists included.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.account.Profile
import kotlinx.parcelize.Parcelize

/**
 * Only id and is_learner are non-null, so callers must null-check every other field. progress_step
 * holds a single step, while progress.progress_step_list holds the full list. Because index is a
 * primary-constructor property, a value set on it also travels through the Parcel.
 */
@Parcelize
data class PublicRequest(
        val id: Int,
        val code: String?,
        val content: Content?,
        val account: Profile?,
        val content_type: BaseContentType?,
        val location_label: String?,
        val status: Int?,
        val status_label: String?,
        val progress_step: ProgressStep?,
        val progress: Progress?,
        val datetime_create: String?, //Requested at
        val datetime_update: String?,
        val date_list: ArrayList<String>?,
        val price: Double?,
        val is_cancelable: Boolean?,
        val is_learner: Boolean,
        val count_survey_required: Int?,
        val type_rule : Int?,
        val request_form: RequestForm?,
        val last_status: Int?,
        var index: Int? = null
        ) : Parcelable {

        /**
         * Content carries its own content_type, separate from the request's, and an optional
         * event_program.
         */
        @Parcelize
        data class Content(
                val id: Int?,
                val name: String?,
                val name_content: String?,
                val image: String?,
                val code: String?,
                val source: String?,
                val url: String?,
                val uuid: String?,
                val type: Int?,
                val content_type: BaseContentType?,
                val event_program: EventProgram?
        ) : Parcelable

        /**
         * EventProgram is a leaf of the tree with only nullable fields.
         */
        @Parcelize
        data class EventProgram(
                val id: Int?,
                val name: String?,
                val code: String?,
                val img: String?,
                val content_type: BaseContentType?
        ) : Parcelable

        /**
         * The counts and percent are stored as given, since no code here derives percent from the
         * counts. The mutable message defaults to null.
         */
        @Parcelize
        data class Progress(
                val id: Int?,
                val content_request: Int?,
                val count_step_complete: Int?,
                val count_step_reject: Int?,
                val count_step_expire: Int?,
                val count_step: Int?,
                val percent: Float?,
                val progress_step_list: ArrayList<ProgressStep>?,
                var message: String? = null

        ) : Parcelable

        /**
         * Holds two approver fields: account_approve as a Profile and the mutable accountApprove
         * as an OmProfile, both parcelled alongside position.
         */
        @Parcelize
        data class ProgressStep(
                val id: Int?,
                val step: Int?,
                val status: Int?,
                val status_label: String?,
                val datetime_start: String?,
                val datetime_end: String?,
                val datetime_complete: String?,
                val account_approve: Profile?,
                val count_approver: Int?,
                val is_approvable: Boolean?,
                val message: String?,
                val is_auto: Boolean?,
                var accountApprove: OmProfile? = null,
                var position: Int? = null
        ) : Parcelable

        /**
         * Because name defaults to null, a RequestForm can be built from id and section_id alone.
         */
        @Parcelize
        data class RequestForm(
            val id :   Int,
            val section_id:   Int,
            val name:  String? = null
        ): Parcelable
}
