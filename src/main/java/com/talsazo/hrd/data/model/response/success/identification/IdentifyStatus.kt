package com.talsazo.hrd.data.model.response.success.identification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentifyStatus(
    val checkpoint_list: List<Any>? = null,
    val is_locked: Boolean? = null,
    val datetime_unlock: String? = null,
    val status: Int? = null,
    val id: Int? = null,
    val identification_is_verify: Boolean? = null,
    val is_reset: Boolean? = null,
    val is_canceled: Boolean? = null,
    val is_complete_take_photo: Boolean? = null,
    val is_auto_logout: Boolean? = null,
) : Parcelable
