/*
 * Sends an instructor record through an Android Parcel, with createFromParcel reading the fields
 * back in the order writeToParcel wrote them.
 */
package com.talsazo.hrd.data.model.response.success.calendar

import android.os.Parcel
import android.os.Parcelable

data class Instructor(val id : Int?,
                      val name : String?,
                      val image_key : String?,
                      val image : String?,

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A lone 0 marker stands for a missing id. Otherwise 1 is followed by the id, so null
            // and 0 stay distinct after the round trip.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            // writeString accepts null, so the three nullable strings need no marker and read back
            // as null.
            writeString(name)
            writeString(image_key)
            writeString(image)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Instructor> {
        override fun createFromParcel(parcel: Parcel): Instructor {
            return Instructor(
                if (parcel.readInt() == 0) null
                else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Instructor?> {
            return arrayOfNulls(size)
        }
    }
}
