package com.talsazo.hrd.data.model.response.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseEnrollCondition(
    val case: Int? = null,
    val is_dependency: Boolean? = null,
    val is_clickable: Boolean? = null,
    val content_request_id: Int? = null,
    val code: String? = null,
    val color: String? = null,
) : Parcelable
