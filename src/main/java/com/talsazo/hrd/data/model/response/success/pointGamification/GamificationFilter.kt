/*
 * Carries filter values (a date period, optional start and end date strings and a department id)
 * and makes them Parcelable so they can travel between Android components. writeToParcel and
 * Creator.createFromParcel must handle the same four fields in the same order: the datePeriod flag
 * and value, then dateStart, then dateEnd, then the department flag and value.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

import android.os.Parcel
import android.os.Parcelable

data class GamificationFilter(
    val datePeriod: Int ?= null,
    val dateStart: String? = null,
    val dateEnd: String? = null,
    val department: Int?= null
) : Parcelable {
    class Creator : Parcelable.Creator<GamificationFilter> {
        override fun createFromParcel(parcel: Parcel): GamificationFilter {
            // Each nullable Int is written as a presence flag followed by the value
            return GamificationFilter(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

        }

        override fun newArray(size: Int): Array<GamificationFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamificationFilter> = Creator()
    }

    override fun describeContents(): Int {
        return 0

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
       // For example, a datePeriod of 7 writes 1 and then 7, while null writes only 0, which the
       // reader turns back into null.
       datePeriod?.let {
           out.writeInt(1)
           out.writeInt(it)
       } ?: out.writeInt(0)

        out.writeString(dateStart)

        out.writeString(dateEnd)

        department?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
    }

}
