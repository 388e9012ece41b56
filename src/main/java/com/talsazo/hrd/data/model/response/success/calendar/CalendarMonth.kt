/*
 * Flattens one calendar day entry into an Android Parcel and rebuilds it, reading the fields back
 * in the exact order writeToParcel writes them.
 */
package com.talsazo.hrd.data.model.response.success.calendar

import android.os.Parcel
import android.os.Parcelable

data class CalendarMonth(val day : Int,
                         val date : String,
                         val is_calendar : Boolean)


    : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(day)
            writeString(date)
            // The flag is written as 1 or 0, and createFromParcel treats any non-zero int as true.
            writeInt(if (is_calendar) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CalendarMonth> {
        override fun createFromParcel(parcel: Parcel): CalendarMonth {
            // The order is day, date, then flag. date is never written as null, so the !! holds
            // for parcels made by writeToParcel.
            return CalendarMonth(parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CalendarMonth?> {
            return arrayOfNulls(size)
        }
    }
}
