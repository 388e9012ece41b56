/*
 * Wraps a response made of one OmProfile account and a list of IdpPlanInformation entries, with
 * value-based equals and hashCode.
 */
package app.idp

import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.google.gson.annotations.SerializedName

/**
 * planList is non-null in Kotlin and defaults to empty, but Gson fills fields by reflection, so a
 * JSON null for plan_list can still leave it null at runtime.
 */
class IdpPlanJourneyListResponse(
        @SerializedName("account")
        val account: OmProfile? = OmProfile(),

        @SerializedName("plan_list")
        val planList: ArrayList<IdpPlanInformation> = ArrayList()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdpPlanJourneyListResponse) return false

        if (account != other.account) return false
        // Lists compare element by element in order, so equality depends on plan order and on
        // IdpPlanInformation.equals.
        if (planList != other.planList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = account?.hashCode() ?: 0
        result = 31 * result + planList.hashCode()
        return result
    }

    override fun toString(): String {
        return "IDPPlanJourneyListResponse(account=$account, planList=$planList)"
    }
}
