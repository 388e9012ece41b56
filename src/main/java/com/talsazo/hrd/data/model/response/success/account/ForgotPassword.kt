/*
 * Parcelize model of a password reset reply. The nested OTP class is not part of the parcel and is
 * not Parcelable.
 */
package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ForgotPassword(
    val email: String? = null,
    val phone: String? = null,
    val status: String? = null,
) : Parcelable {
    data class OTP(
        val status: String? = null,
        val reference_id: String? = null,
    )
}
