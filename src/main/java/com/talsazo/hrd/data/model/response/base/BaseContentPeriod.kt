package com.talsazo.hrd.data.model.response.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseContentPeriod(
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val type_expire_label: String? = null,
    val type_expire: Int? = null,
) : Parcelable
