/*
 * Describes the enrollment state of a training item from JSON: a case number, a code and a colour
 * string, flags for showing and clicking the button, and a request id.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingEnrollConditionResponse(
    @SerializedName("case")
    val case: Int? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("is_clickable")
    val isClickable: Boolean? = null,
    @SerializedName("is_show_button")
    val isShowButton: Boolean? = null,
    @SerializedName("content_request_id")
    val contentRequestId: Int? = null
)
