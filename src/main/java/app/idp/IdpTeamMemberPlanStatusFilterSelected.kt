/*
 * Keeps the selected plan-status and progress-status filters as two mutable FilterStatusDetail
 * fields and carries them through Parcels.
 */
package app.idp

import android.os.Parcel
import android.os.Parcelable

class IdpTeamMemberPlanStatusFilterSelected(
        var planStatus: FilterStatusDetail = FilterStatusDetail(),
        var progressStatus: FilterStatusDetail = FilterStatusDetail()
) : Parcelable {
    /**
     * There are no presence flags because both fields are non-null. Each is read straight through
     * FilterStatusDetail.CREATOR, plan status first, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            FilterStatusDetail.CREATOR.createFromParcel(parcel),
            FilterStatusDetail.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Swapping these two writes without the constructor would swap the two filters on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        planStatus.writeToParcel(parcel, flags)
        progressStatus.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdpTeamMemberPlanStatusFilterSelected) return false

        if (planStatus != other.planStatus) return false
        if (progressStatus != other.progressStatus) return false

        return true
    }

    /**
     * Because both fields are var, reassigning a filter changes the hash. A stored instance used
     * as a HashMap key or HashSet member can then no longer be found.
     */
    override fun hashCode(): Int {
        var result = planStatus.hashCode()
        result = 31 * result + progressStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "IDPTeamMemberPlanStatusFilterSelected(planStatus=$planStatus, progressStatus=$progressStatus)"
    }

    companion object CREATOR: Parcelable.Creator<IdpTeamMemberPlanStatusFilterSelected> {
        override fun createFromParcel(parcel: Parcel): IdpTeamMemberPlanStatusFilterSelected {
            return IdpTeamMemberPlanStatusFilterSelected(parcel)
        }

        override fun newArray(size: Int): Array<IdpTeamMemberPlanStatusFilterSelected?> {
            return arrayOfNulls(size)
        }
    }
}
