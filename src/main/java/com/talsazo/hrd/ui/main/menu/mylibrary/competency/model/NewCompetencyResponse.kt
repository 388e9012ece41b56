package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import com.google.gson.annotations.SerializedName

data class NewCompetencyResponse(
    @SerializedName("competency_list") val competencyList: ArrayList<NewCompetency>? = null,
) {
    data class Results(
        val id: Int? = null,
    )
}
