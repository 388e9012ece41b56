/*
 * Models the full detail of one approval request parsed from JSON and turns it into the smaller
 * header, footer and overall-status objects built from it. WaitingApprovalDetail nests Progress,
 * which holds the per-step list, and RequestForm, the only Parcelable type here. The extension
 * functions read the nullable fields and substitute fixed fallbacks: 0 for ids and statuses, "-"
 * for displayed text, and "" or false elsewhere. Two mappers adapt PublicRequest, a separate
 * response type, into the same step and status shapes, so either source can produce them.
 */
package com.talsazo.hrd.data.model.ui.welretro

import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.util.DateTimeHelper
import java.text.DecimalFormat
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.ContentLite
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Fields are nullable vars, except dateList, which is non-null and starts empty. progress starts
 * as an empty Progress when the object is built in Kotlin without that argument.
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
     * Summarizes how far approval has gone: step counts by outcome, a percent and an optional
     * message, with one ProgressStep per step in progressStepList.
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

/**
 * Builds the header block, replacing each missing value with a placeholder. approveType is
 * "request_for_learning_content" only when typeRule is exactly 0; a null typeRule or a 1 gives
 * "request_for_create_material". The price pattern groups by thousands and keeps at most two
 * decimals, so 1234.567 formats as "1,234.57" and a null price as "0". isHaveRequestForm is true
 * whenever requestForm is present, whatever its contents.
 */
fun WaitingApprovalDetail.mapToApprovalHeaderDetail(): ApprovalResultHeaderDetail{
    return ApprovalResultHeaderDetail(
        id = this.id?: 0,
        requestFormName = this.content?.name?: "-",
        learningPeriod = DateTimeHelper.formatDateList(this.dateList).ifBlank { "-" },
        approveType = if (this.typeRule == 0) "request_for_learning_content" else "request_for_create_material",
        requester = this.requester?: OmProfile(),
        requestDate = this.datetimeCreate?: "-",
        totalExpense = DecimalFormat("###,###,###.##").format(this.content?.price?.price ?: 0),
        isSolvoFen = this.content?.contentType?.code == "public_learning.solvofen",
        status = this.status?: 0,
        requesterUserId = this.requester?.id?: 0,
        isHaveRequestForm = this.requestForm!=null,
        contentLite = this.content
    )
}

/**
 * Gathers the ids the footer needs; a missing content type code becomes an empty string, and
 * missing ids or status become 0.
 */
fun WaitingApprovalDetail.mapToApprovalResultFooter(): ApprovalResultFooter {
    return ApprovalResultFooter(
        contentId = this.content?.id?: 0,
        contentTypeCode = this.content?.contentType?.code?: "",
        lastStatus = this.lastStatus?: 0,
        accountId = this.requester?.id?: 0
    )
}

/**
 * isRequester comes from isLearner, and isUGC is true only when typeRule is exactly 0. comment is
 * the progress-level message, not a step message; missing values become 0, "" or false.
 */
fun WaitingApprovalDetail.mapToApprovalResultOverallStatus(): ApprovalResultOverallStatus {
    return ApprovalResultOverallStatus(
        id = this.id?: 0,
        status = this.status ?: 0,
        statusLabel = this.statusLabel ?: "",
        comment = this.progress?.message ?: "",
        isCancelable = this.isCancelable ?: false,
        isRequester = this.isLearner?: false,
        isUGC = this.typeRule == 0
    )
}

/**
 * Copies a PublicRequest step field by field into the detail step shape, carrying nulls through
 * unchanged and renaming the snake_case properties to camelCase.
 */
fun PublicRequest.ProgressStep.mapToProgressStep(): WaitingApprovalDetail.Progress.ProgressStep {
    return WaitingApprovalDetail.Progress.ProgressStep(
        id = this.id,
        step = this.step,
        accountApprove = this.accountApprove,
        countApprover = this.count_approver,
        isAuto = this.is_auto,
        isApprovable = this.is_approvable,
        status = this.status,
        statusLabel = this.status_label,
        message = this.message,
        datetimeStart = this.datetime_start,
        datetimeEnd = this.datetime_end,
        datetimeComplete = this.datetime_complete,
        position = this.position
    )
}

/**
 * Unlike the WaitingApprovalDetail version, id and is_learner are passed as they stand with no
 * fallback. isUGC is not passed, so the constructor's own default for it applies.
 */
fun PublicRequest.mapToApprovalResultOverallStatus():ApprovalResultOverallStatus {
    return ApprovalResultOverallStatus(
        id = this.id,
        status = this.status ?: 0,
        statusLabel = this.status_label ?: "",
        comment = this.progress?.message ?: "",
        isCancelable = this.is_cancelable ?: false,
        isRequester = this.is_learner
    )
}
