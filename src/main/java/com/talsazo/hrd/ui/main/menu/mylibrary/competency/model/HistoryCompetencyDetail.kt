/*
 * Parcelable history entry for a completed competency, produced from
 * HistoryCompetencyDetailResponse.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only position is mutable; the mapper leaves it null.
 */
@Parcelize
data class HistoryCompetencyDetail(
    var position: Int? = null,
    val id: Int,
    val content: CompetencyContent,
    val competencyDetailList: ArrayList<NewCompetency>? = arrayListOf(),
    val datetimeComplete: String
) : Parcelable
