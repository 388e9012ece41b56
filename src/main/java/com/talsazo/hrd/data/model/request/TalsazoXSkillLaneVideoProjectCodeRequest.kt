/*
 * Carries a token, a course ID and an external video ID, and can travel through an Android Parcel.
 * The defaults are empty strings and course 0.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class TalsazoXSkillLaneVideoProjectCodeRequest(val token: String = "", val course_id: Int = 0, val video_external_id : String = "") : Parcelable {
    /**
     * Reads string, int, string in the order writeToParcel wrote them; both string properties are
     * non-null, so each !! holds for parcels this class wrote.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeInt(course_id)
        parcel.writeString(video_external_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TalsazoXSkillLaneVideoProjectCodeRequest> {
        override fun createFromParcel(parcel: Parcel): TalsazoXSkillLaneVideoProjectCodeRequest {
            return TalsazoXSkillLaneVideoProjectCodeRequest(parcel)
        }

        override fun newArray(size: Int): Array<TalsazoXSkillLaneVideoProjectCodeRequest?> {
            return arrayOfNulls(size)
        }
    }
}
