/*
 * Holds a Gson-decoded total and a list of user competencies, which default to zero and an empty
 * list.
 */
package app.idp

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetailResponse
import com.google.gson.annotations.SerializedName

data class IDPGoalCompetencyListResponse(
        @SerializedName("total")
        val total: Int? = 0,

        @SerializedName("competency_list")
        val competencyList: ArrayList<UserCompetencyDetailResponse>? = arrayListOf()
)
