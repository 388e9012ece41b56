package com.talsazo.hrd.data.model.response.success.schduleconflict

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContentConflictResponse(
    val is_override: Boolean? = null,
    val is_cancelable: Boolean? = null,
    val total: Int? = null,
    val content: Content? = null,
    val results: List<Any>? = null,
    @SerializedName("cancel_reason_list") var cancelReasonList: String? = null,
    val status: Int? = null,
    val form: String? = null,
    val name: String? = null,
    val id: Int? = null,
    val content_type: BaseContentType? = null,
    val transaction: Transaction? = null,
) : Parcelable
