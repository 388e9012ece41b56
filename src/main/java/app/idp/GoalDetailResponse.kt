/*
 * Gson-mapped, parcelable payload for one goal's detail with its action list; the count in total
 * is private, so it surfaces only through toString.
 */
package app.idp

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoalDetailResponse(
    @SerializedName("total")
    private val total: Int? = null,

    @SerializedName("goal")
    val goal: GoalInformation? = GoalInformation(),

    @SerializedName("action_list")
    val actionList: ArrayList<IDPActionDetail> = arrayListOf(),

    ): Parcelable {

    /**
     * Prints total under the label totalAction.
     */
    override fun toString(): String {
        return "IDPGoalDetailResponse(totalAction=$total, goal=$goal, actionList=$actionList)"
    }
}
