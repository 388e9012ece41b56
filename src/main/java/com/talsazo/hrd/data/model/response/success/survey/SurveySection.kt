package com.talsazo.hrd.data.model.response.success.survey

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveySection(
    val id: Int? = null,
    val name: String? = null,
    val question_list: List<Any>? = null,
    val question_count: Int? = null,
    val indices: List<Any>? = null,
) : Parcelable
