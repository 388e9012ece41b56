/*
 * Holds a competency entry with its target and current proficiency levels, review and required
 * flags, progress and an optional position, and parcels them by hand. The parcel carries no field
 * names, so writeToParcel and createFromParcel must keep exactly the same field order.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable

data class UserCompetencyDetail(
    val id: Int,
    val competency: NewCompetencyDetail,
    val targetProficiencyLevel: ProficiencyDetail,
    var currentProficiencyLevel: ProficiencyDetail,
    val datetimeUpdated: String? = null,
    val reviewingTimeUpdated: String? = null,
    var isReview: Boolean = false,
    var isRequired: Boolean = false,
    val isViewEvaluateIsEnable: Boolean = false,
    val progress: Int = 0,
    var position: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        competency.writeToParcel(out, flags)
        targetProficiencyLevel.writeToParcel(out, flags)
        currentProficiencyLevel.writeToParcel(out, flags)
        out.writeString(datetimeUpdated)
        out.writeString(reviewingTimeUpdated)
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        out.writeInt(if (isReview) 1 else 0)
        out.writeInt(if (isRequired) 1 else 0)
        out.writeInt(if (isViewEvaluateIsEnable) 1 else 0)
        out.writeInt(progress)
        // A 0 or 1 marker is written first because position may be null, and the value follows
        // only after 1. For example, null writes just 0, while 5 writes 1 and then 5, and the
        // reader checks the marker before reading the value.
        if (position == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(position!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserCompetencyDetail> {
            override fun createFromParcel(parcel: Parcel) = UserCompetencyDetail(
                parcel.readInt(),
                NewCompetencyDetail.CREATOR.createFromParcel(parcel),
                ProficiencyDetail.CREATOR.createFromParcel(parcel),
                ProficiencyDetail.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null
                else parcel.readInt()
            )

            override fun newArray(size: Int): Array<UserCompetencyDetail?> =
                arrayOfNulls(size)
        }
    }
}
