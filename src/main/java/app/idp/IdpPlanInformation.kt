/*
 * Holds one plan's details as read from JSON under the SerializedName keys, and lets them pass
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel share one
 * fixed layout. Each nullable Int and each nested IdpStatusPlan gets a 0/1 presence flag, while
 * strings are written directly. The three statuses use IdpStatusPlan's own writeToParcel and
 * CREATOR, so that class's layout is part of this one. equals and hashCode cover all fourteen
 * fields, including the private datetimeUpdated.
 */
package app.idp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and Gson can
 * start from these defaults when a key is absent. A key sent as JSON null still yields null. The
 * statuses default to an empty IdpStatusPlan and the counts to 0, but the parcel path can restore
 * any of them as null.
 */
class IdpPlanInformation(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("desc")
        val description: String? = null,
        @SerializedName("period_start")
        val periodStart: String? = null,
        @SerializedName("period_end")
        val periodEnd: String? = null,
        @SerializedName("assessment_period_start")
        val assessmentPeriodStart: String? = null,
        @SerializedName("assessment_period_end")
        val assessmentPeriodEnd: String? = null,
        @SerializedName("datetime_updated")
        private val datetimeUpdated: String? = null,
        @SerializedName("plan_status")
        val planStatus: IdpStatusPlan? = IdpStatusPlan(),
        @SerializedName("progress_status")
        val progressStatus: IdpStatusPlan? = IdpStatusPlan(),
        @SerializedName("result_status")
        val resultStatus: IdpStatusPlan? = IdpStatusPlan(),
        @SerializedName("count_goal")
        val countGoal: Int? = 0,
        @SerializedName("count_content")
        val countAction: Int? = 0,
        @SerializedName("count_competency")
        val countCompetency: Int? = 0
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so each read takes the next item in the
     * order writeToParcel wrote it. For a nullable Int the first readInt is the flag: 0 means null
     * and nothing more is read, otherwise the next readInt is the value. Example: id 7 is stored
     * as 1, 7 and comes back as 7, while a null id is stored as a single 0.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else IdpStatusPlan.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else IdpStatusPlan.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else IdpStatusPlan.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * Adding, removing or reordering a field here without the same change in the Parcel
     * constructor shifts every later read and corrupts the rest of the object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.id)
        }

        // These seven strings carry no flag because writeString and readString encode null
        // themselves.
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(periodStart)
        parcel.writeString(periodEnd)
        parcel.writeString(assessmentPeriodStart)
        parcel.writeString(assessmentPeriodEnd)
        parcel.writeString(datetimeUpdated)

        // The flag comes before the nested status so the reader knows whether to call
        // IdpStatusPlan.CREATOR. The nested object then writes its own id flag, id and display
        // text.
        if (this.planStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            planStatus.writeToParcel(parcel, flags)
        }

        if (this.progressStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progressStatus.writeToParcel(parcel, flags)
        }

        if (this.resultStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resultStatus.writeToParcel(parcel, flags)
        }

        // Counts default to 0 only when built in code, so the flag still guards a null that JSON
        // or a caller may supply.
        if (this.countGoal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.countGoal)
        }

        if (this.countAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.countAction)
        }

        if (this.countCompetency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.countCompetency)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two plans are equal only when every field matches under ==. Two nulls count as equal, and
     * statuses are compared through IdpStatusPlan.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdpPlanInformation) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (periodStart != other.periodStart) return false
        if (periodEnd != other.periodEnd) return false
        if (assessmentPeriodStart != other.assessmentPeriodStart) return false
        if (assessmentPeriodEnd != other.assessmentPeriodEnd) return false
        if (datetimeUpdated != other.datetimeUpdated) return false
        if (planStatus != other.planStatus) return false
        if (progressStatus != other.progressStatus) return false
        if (resultStatus != other.resultStatus) return false
        if (countGoal != other.countGoal) return false
        if (countAction != other.countAction) return false
        if (countCompetency != other.countCompetency) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31. hashCode on a null Int?
     * gives 0, just as the ?: 0 branches do, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (periodStart?.hashCode() ?: 0)
        result = 31 * result + (periodEnd?.hashCode() ?: 0)
        result = 31 * result + (assessmentPeriodStart?.hashCode() ?: 0)
        result = 31 * result + (assessmentPeriodEnd?.hashCode() ?: 0)
        result = 31 * result + (datetimeUpdated?.hashCode() ?: 0)
        result = 31 * result + (planStatus?.hashCode() ?: 0)
        result = 31 * result + (progressStatus?.hashCode() ?: 0)
        result = 31 * result + (resultStatus?.hashCode() ?: 0)
        result = 31 * result + countGoal.hashCode()
        result = 31 * result + countAction.hashCode()
        result = 31 * result + countCompetency.hashCode()
        return result
    }

    override fun toString(): String {
        return "IDPPlanInformation(id=$id, name=$name, desc=$description, periodStart=$periodStart, periodEnd=$periodEnd, assessmentPeriodStart=$assessmentPeriodStart, assessmentPeriodEnd=$assessmentPeriodEnd, datetimeUpdated=$datetimeUpdated, planStatus=$planStatus, progressStatus=$progressStatus, resultStatus=$resultStatus, countGoal=$countGoal, countAction=$countAction, countCompetency=$countCompetency)"
    }

    /**
     * Android looks this companion up by the name CREATOR when unparceling. createFromParcel only
     * forwards to the Parcel constructor, and newArray returns an all-null array of the given
     * size.
     */
    companion object CREATOR : Parcelable.Creator<IdpPlanInformation> {
        override fun createFromParcel(parcel: Parcel): IdpPlanInformation {
            return IdpPlanInformation(parcel)
        }

        override fun newArray(size: Int): Array<IdpPlanInformation?> {
            return arrayOfNulls(size)
        }
    }
}
