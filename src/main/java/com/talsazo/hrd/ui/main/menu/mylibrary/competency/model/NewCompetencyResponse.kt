package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import com.google.gson.annotations.SerializedName

data class NewCompetencyResponse(
    @SerializedName("competency_list") val competencyList: List<Any>? = null,
) {
    data class Results(
        val id: Int? = null,
    )
}
