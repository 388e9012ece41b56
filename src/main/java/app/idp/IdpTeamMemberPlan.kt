/*
 * Holds a plan record with an attached OmProfile account, four period date strings, an update
 * time, and plan and progress statuses, read from JSON keys and carried through Parcels.
 * writeToParcel and the Parcel constructor share one layout: flags before the id, the account and
 * both statuses, and bare strings for the rest. The account and statuses use OmProfile's and
 * IdpStatusPlan's own parcel code, so those layouts become part of this one. equals and hashCode
 * cover all ten fields, including the private strings.
 */
package app.idp

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.google.gson.annotations.SerializedName

/**
 * The five date strings are private, so other code cannot read them. They still pass through Gson,
 * Parcels, equals, hashCode and toString. The defaults mean a missing account or status key leaves
 * an empty object rather than null.
 */
class IdpTeamMemberPlan(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("account")
        val account: OmProfile? = OmProfile(),
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("period_start")
        private val periodStart: String? = null,
        @SerializedName("period_end")
        private val periodEnd: String? = null,
        @SerializedName("assessment_period_start")
        private val assessmentPeriodStart: String? = null,
        @SerializedName("assessment_period_end")
        private val assessmentPeriodEnd: String? = null,
        @SerializedName("datetime_updated")
        private val datetimeUpdated: String? = null,
        @SerializedName("plan_status")
        val planStatus: IdpStatusPlan? = IdpStatusPlan(),
        @SerializedName("progress_status")
        val progressStatus: IdpStatusPlan? = IdpStatusPlan()
): Parcelable {
    /**
     * Reads in written order: the id flag and value, the account flag and OmProfile, six strings,
     * then each status flag with its object. Example: a null account is one 0, so the next read is
     * name.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else OmProfile.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else IdpStatusPlan.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else IdpStatusPlan.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.id)
        }

        // OmProfile.writeToParcel runs right after its flag, so the reader must hand the parcel to
        // OmProfile.CREATOR at exactly that point or every later field shifts.
        if (this.account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            account.writeToParcel(parcel, flags)
        }

        // Six strings follow with no flags, since writeString encodes null itself.
        parcel.writeString(name)
        parcel.writeString(periodStart)
        parcel.writeString(periodEnd)
        parcel.writeString(assessmentPeriodStart)
        parcel.writeString(assessmentPeriodEnd)
        parcel.writeString(datetimeUpdated)

        // Each flag precedes its status so the reader decides whether to call
        // IdpStatusPlan.CREATOR.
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
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality checks every field with ==, so the account is compared through OmProfile.equals and
     * two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdpTeamMemberPlan) return false

        if (id != other.id) return false
        if (account != other.account) return false
        if (name != other.name) return false
        if (periodStart != other.periodStart) return false
        if (periodEnd != other.periodEnd) return false
        if (assessmentPeriodStart != other.assessmentPeriodStart) return false
        if (assessmentPeriodEnd != other.assessmentPeriodEnd) return false
        if (datetimeUpdated != other.datetimeUpdated) return false
        if (planStatus != other.planStatus) return false
        if (progressStatus != other.progressStatus) return false

        return true
    }

    /**
     * The fields are folded in the same order as equals. A null id hashes to 0, so objects that
     * are equal also have equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (account?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (periodStart?.hashCode() ?: 0)
        result = 31 * result + (periodEnd?.hashCode() ?: 0)
        result = 31 * result + (assessmentPeriodStart?.hashCode() ?: 0)
        result = 31 * result + (assessmentPeriodEnd?.hashCode() ?: 0)
        result = 31 * result + (datetimeUpdated?.hashCode() ?: 0)
        result = 31 * result + (planStatus?.hashCode() ?: 0)
        result = 31 * result + (progressStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IDPTeamMemberPlan(id=$id, account=$account, name=$name, periodStart=$periodStart, periodEnd=$periodEnd, assessmentPeriodStart=$assessmentPeriodStart, assessmentPeriodEnd=$assessmentPeriodEnd, datetimeUpdated=$datetimeUpdated, IDPStatusPlan=$planStatus, progressStatus=$progressStatus)"
    }

    /**
     * createFromParcel forwards to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    companion object CREATOR : Parcelable.Creator<IdpTeamMemberPlan> {
        override fun createFromParcel(parcel: Parcel): IdpTeamMemberPlan {
            return IdpTeamMemberPlan(parcel)
        }

        override fun newArray(size: Int): Array<IdpTeamMemberPlan?> {
            return arrayOfNulls(size)
        }
    }

}
