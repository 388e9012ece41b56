package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewCompetency(
    val content_type: BaseContentType? = null,
    val id: Int? = null,
    val transaction: Transaction? = null,
    val type_learning_path: Int? = null,
    val count_survey: Int? = null,
    val is_certificate: Boolean? = null,
    val enroll_condition: BaseEnrollCondition? = null,
    @SerializedName("proficiency_list") val proficiencyList: List<Any>? = null,
    val detail: String? = null,
    @SerializedName("for_each_indexed") val forEachIndexed: String? = null,
) : Parcelable
