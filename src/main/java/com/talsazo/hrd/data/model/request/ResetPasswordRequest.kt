package com.talsazo.hrd.data.model.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The reset-password body; it travels to the reset screen as a Parcelable extra, which fills in the two passwords. */
@Parcelize
data class ResetPasswordRequest(
    var new_password: String? = null,
    var confirm_password: String? = null,
) : Parcelable
