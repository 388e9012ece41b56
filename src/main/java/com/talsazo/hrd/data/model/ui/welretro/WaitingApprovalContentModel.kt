/*
 * Holds one pending-approval entry as Gson deserializes it from JSON, matching each property to
 * the snake_case key in its @SerializedName. Every property is a nullable var that defaults to
 * null, except progressStep. progressStep starts as an empty ProgressStep, so callers can read its
 * fields without first null-checking the step object.
 */
package com.talsazo.hrd.data.model.ui.welretro

import com.talsazo.hrd.data.model.response.base.ContentLite
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "account" fills requester, so the property name differs from the wire name.
 */
data class WaitingApprovalContentModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("content")
    var content: ContentLite? = null,
    @SerializedName("account")
    var requester: OmProfile? = null,
    @SerializedName("progress_step")
    var progressStep: ProgressStep? = ProgressStep(),
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("status_label")
    var statusLabel: String? = null,
    @SerializedName("datetime_create")
    var datetimeCreate: String? = null,
    @SerializedName("type_rule")
    var typeRule: Int? = null
) {
    /**
     * Describes the single approval step the entry is at; every field is nullable, so a missing
     * key leaves null rather than zero or false.
     */
    data class ProgressStep(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("step")
        var step: Int? = null,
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
    )
}
