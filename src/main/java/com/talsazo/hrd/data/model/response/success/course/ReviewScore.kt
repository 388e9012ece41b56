package com.talsazo.hrd.data.model.response.success.course

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewScore(
    val score: Float? = null,
    val count: Int? = null,
    val count_1: Int? = null,
    val count_2: Int? = null,
    val count_3: Int? = null,
    val count_4: Int? = null,
    val count_5: Int? = null,
    val is_review: Boolean? = null,
) : Parcelable
