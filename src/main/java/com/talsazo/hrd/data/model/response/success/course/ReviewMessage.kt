package com.talsazo.hrd.data.model.response.success.course

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewMessage(
    val message: String? = null,
    val score: Float? = null,
) : Parcelable
