package com.talsazo.hrd.data.model.ui.welretro

import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.ContentLite
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use. Keys
 * missing from the JSON keep these defaults, but an explicit JSON null still overwrites non-null
 * types such as dateList. The field requester is bound to the JSON key "account", so it can be
 * renamed only if that key is kept.
 */
data class WaitingApprovalDetail (
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("content")
    var content: ContentLite? = null,

    @SerializedName("account")
    var requester: OmProfile? = null,

    @SerializedName("location")
    var location: Int? = null,

    @SerializedName("location_label")
    var locationLabel: String?  = null,

    @SerializedName("status")
    var status: Int? = null,

    @SerializedName("status_label")
    var statusLabel: String? = null,

    @SerializedName("date_list")
    var dateList: ArrayList<String> = arrayListOf(),

    @SerializedName("progress")
    var progress: Progress? = Progress(),

    @SerializedName("request_form")
    var requestForm: RequestForm? = null,

    @SerializedName("is_cancelable")
    var isCancelable: Boolean? = null,

    @SerializedName("is_learner")
    var isLearner: Boolean? = null,

    @SerializedName("datetime_create")
    var datetimeCreate: String? = null,

    @SerializedName("type_rule")
    var typeRule: Int? = null,

    @SerializedName("last_status")
    var lastStatus: Int? = null
) {

    /**
     * This is the only nested object created by default, so a response without "progress" still
     * yields an empty Progress rather than null.
     */
    data class Progress(
        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("content_request")
        var contentRequest: Int? = null,

        @SerializedName("count_step_complete")
        var countStepComplete: Int? = null,

        @SerializedName("count_step_reject")
        var countStepReject: Int? = null,

        @SerializedName("count_step_expire")
        var countStepExpire: Int? = null,

        @SerializedName("count_step")
        var countStep: Int? = null,

        @SerializedName("percent")
        var percent: Float? = null,

        @SerializedName("message")
        var message: String? = null,

        @SerializedName("progress_step_list")
        var progressStepList: ArrayList<ProgressStep> = arrayListOf(),

        @SerializedName("datetime_start")
        var datetimeStart: String? = null,

        @SerializedName("datetime_end")
        var datetimeEnd: String? = null,

        @SerializedName("datetime_complete")
        var datetimeComplete: String? = null
    ) {

        data class ProgressStep(
            @SerializedName("id")
            var id: Int? = null,

            @SerializedName("step")
            var step: Int? = null,

            @SerializedName("account_approve")
            var accountApprove: OmProfile? = null,

            @SerializedName("count_approver")
            var countApprover: Int? = null,

            @SerializedName("is_auto")
            var isAuto: Boolean? = null,

            @SerializedName("is_approvable")
            var isApprovable: Boolean? = null,

            @SerializedName("status")
            var status: Int? = null,

            @SerializedName("status_label")
            var statusLabel: String? = null,

            @SerializedName("message")
            var message: String? = null,

            @SerializedName("datetime_start")
            var datetimeStart: String? = null,

            @SerializedName("datetime_end")
            var datetimeEnd: String? = null,

            @SerializedName("datetime_complete")
            var datetimeComplete: String? = null,

            var position: Int? = null
        )

    }

    /**
     * This is the only class here made Parcelable. Its fields are val, so it cannot be changed
     * after parsing.
     */
    @Parcelize
    data class RequestForm(
        @SerializedName("id")
        val id: Int? = null,

        @SerializedName("section_id")
        val sectionId: Int? = null,

        @SerializedName("is_related")
        val isRelated: Boolean? = null,

        @SerializedName("name")
        val name: String? = null
    ) : Parcelable

}
