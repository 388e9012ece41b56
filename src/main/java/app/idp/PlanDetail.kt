/*
 * Gson-mapped, parcelable plan detail bundling the account profile, plan information and its
 * goals. When a key is absent, the two objects default to new instances and the goal list to
 * empty.
 */
package app.idp

import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlanDetail(
    @SerializedName("account")
    val account: OmProfile? = OmProfile(),

    @SerializedName("plan")
    val plan: IdpPlanInformation? = IdpPlanInformation(),

    @SerializedName("goal_list")
    val goalList: ArrayList<GoalInformation> = arrayListOf(),

    ): Parcelable {

    /**
     * Prints the class as IDPPlanDetail.
     */
    override fun toString(): String {
        return "IDPPlanDetail(account=$account, plan=$plan, goalList=$goalList)"
    }
}
