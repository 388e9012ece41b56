/*
 * Carries the parameters for loading one user's evaluation history for a competency, page by page,
 * and parcels them as userId, competencyId, isTeamDashboard, page. createFromParcel reads them
 * back in that same order.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable

data class EvaluationHistoryRequest(
    val userId: Int,
    val competencyId: Int,
    val isTeamDashboard: Boolean,
    val page: Int?
) : Parcelable {
    class Creator : Parcelable.Creator<EvaluationHistoryRequest> {
        override fun createFromParcel(parcel: Parcel) = EvaluationHistoryRequest(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<EvaluationHistoryRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvaluationHistoryRequest> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(userId)
        out.writeInt(competencyId)
        // The Boolean is stored as an int, and any nonzero value reads back as true.
        out.writeInt(if (isTeamDashboard) 1 else 0)
        // A null page writes a single 0; for example, page 3 writes 1 then 3.
        if (page == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(page)
        }
    }

}
