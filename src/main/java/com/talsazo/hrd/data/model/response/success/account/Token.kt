/*
 * Carries one token string, made Parcelable by Parcelize for passing through Bundles.
 */
package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Token(
    val token: String
): Parcelable
