/*
 * Carries a token and a course ID, and can travel through an Android Parcel. The defaults are an
 * empty token and course 0.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class TalsazoX101Request(val token: String = "", val course_id: Int = 0) : Parcelable {
    /**
     * Reads the token and then the course ID, matching the write order; the token property is
     * non-null, so the !! holds for parcels this class wrote.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeInt(course_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TalsazoX101Request> {
        override fun createFromParcel(parcel: Parcel): TalsazoX101Request {
            return TalsazoX101Request(parcel)
        }

        override fun newArray(size: Int): Array<TalsazoX101Request?> {
            return arrayOfNulls(size)
        }
    }
}
