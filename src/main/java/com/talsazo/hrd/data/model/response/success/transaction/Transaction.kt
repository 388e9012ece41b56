package com.talsazo.hrd.data.model.response.success.transaction

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Transaction(
    val content: Content? = null,
    val progress: BaseProgress? = null,
    val content_type: BaseContentType? = null,
    val type_learning_path: Int? = null,
    val status: Int? = null,
    val method_label: String? = null,
    val is_allow_start: Boolean? = null,
    val form: String? = null,
    val datetime_start: String? = null,
    val content_request: Int? = null,
    val datetime_end: String? = null,
    val status_label: String? = null,
    val name: String? = null,
    val id: Int? = null,
    val transaction: Transaction? = null,
    val results: List<Any>? = null,
    val next: Int? = null,
) : Parcelable
