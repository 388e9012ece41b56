package com.talsazo.hrd.data.model.ui.welretro

import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.util.DateTimeHelper
import java.text.DecimalFormat

/**
 * Missing text falls back to "-" and missing ids to 0. typeRule 0 means learning content; any
 * other value, null included, means create material. Price keeps up to two decimals with grouping,
 * e.g. 1234567.5 gives "1,234,567.5", using default-locale symbols.
 */
fun WaitingApprovalDetail.mapToApprovalHeaderDetail(): ApprovalResultHeaderDetail{
    return ApprovalResultHeaderDetail(
        id = this.id?: 0,
        name = this.content?.name?: "-",
        date = DateTimeHelper.formatDateList(this.dateList).ifBlank { "-" },
        contentType = if (this.typeRule == 0) "request_for_learning_content" else "request_for_create_material",
        requester = this.requester?: OmProfile(),
        requestDate = this.datetimeCreate?: "-",
        price = DecimalFormat("###,###,###.##").format(this.content?.price?.price ?: 0),
        hasValidCertificate = this.content?.contentType?.code == "public_learning.solvofen",
        status = this.status?: 0,
        requesterId = this.requester?.id?: 0,
        hasRequestForm = this.requestForm!=null,
        content = this.content
    )
}

/**
 * typeRule here carries the content type code string, not the numeric typeRule; it is empty when
 * absent.
 */
fun WaitingApprovalDetail.mapToApprovalResultFooter(): ApprovalResultFooter {
    return ApprovalResultFooter(
        contentId = this.content?.id?: 0,
        typeRule = this.content?.contentType?.code?: "",
        lastStatus = this.lastStatus?: 0,
        requesterId = this.requester?.id?: 0
    )
}

/**
 * hasDeadline is true only when typeRule is exactly 0; null gives false.
 */
fun WaitingApprovalDetail.mapToApprovalResultOverallStatus(): ApprovalResultOverallStatus {
    return ApprovalResultOverallStatus(
        id = this.id?: 0,
        status = this.status ?: 0,
        statusLabel = this.statusLabel ?: "",
        statusMessage = this.progress?.message ?: "",
        isCancelable = this.isCancelable ?: false,
        isLearner = this.isLearner?: false,
        hasDeadline = this.typeRule == 0
    )
}

fun PublicRequest.ProgressStep.mapToProgressStep(): WaitingApprovalDetail.Progress.ProgressStep {
    return WaitingApprovalDetail.Progress.ProgressStep(
        id = this.id,
        step = this.step,
        accountApprove = this.accountApprove,
        count_approver = this.count_approver,
        is_auto = this.is_auto,
        is_approvable = this.is_approvable,
        status = this.status,
        status_label = this.status_label,
        message = this.message,
        datetime_start = this.datetime_start,
        datetime_end = this.datetime_end,
        datetime_complete = this.datetime_complete,
        position = this.position
    )
}

/**
 * hasDeadline is not passed, so it keeps the constructor default. id and isLearner are passed
 * through without a fallback.
 */
fun PublicRequest.mapToApprovalResultOverallStatus():ApprovalResultOverallStatus {
    return ApprovalResultOverallStatus(
        id = this.id,
        status = this.status ?: 0,
        statusLabel = this.status_label ?: "",
        statusMessage = this.progress?.message ?: "",
        isCancelable = this.is_cancelable ?: false,
        isLearner = this.is_learner
    )
}
