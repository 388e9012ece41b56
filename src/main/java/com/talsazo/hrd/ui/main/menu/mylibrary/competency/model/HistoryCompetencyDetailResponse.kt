/*
 * History entry for a completed competency, read from JSON and passable between components as a
 * Parcelable.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON key competency_list feeds competencyDetailList, which is nullable and starts as an
 * empty list when built in Kotlin.
 */
@Parcelize
data class HistoryCompetencyDetailResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("content")
    val content: CompetencyContent,

    @SerializedName("competency_list")
    val competencyDetailList: ArrayList<NewCompetency>? = arrayListOf(),

    @SerializedName("datetime_complete")
    val datetimeComplete: String
) : Parcelable
