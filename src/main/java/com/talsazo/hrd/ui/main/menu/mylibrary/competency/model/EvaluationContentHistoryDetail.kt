/*
 * A completed content item in a competency evaluation history, parsed by Gson and Parcelable for
 * passing between Android components.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EvaluationContentHistoryDetail(
    var position: Int? = 0,
    @SerializedName("content")
    val content: CompetencyContent,
    @SerializedName("is_required")
    val isRequired: Boolean,
    @SerializedName("proficiency_level")
    val proficiencyLevelList: ArrayList<ProficiencyDetail>,
    @SerializedName("datetime_complete")
    val datetimeComplete: String
) : Parcelable
