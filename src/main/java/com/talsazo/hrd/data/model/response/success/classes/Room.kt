/*
 * Pairs a room name with a Location, parsed from JSON and parceled as the name first, then the
 * location.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.publicrequest.Location

class Room(
    val name: String? = null,
    val location: Location? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * CREATOR reads in the same order. If the writes were swapped, the first read would return a
     * Location cast to String? and throw.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(name)
        out.writeValue(location)
    }

    companion object CREATOR : Parcelable.Creator<Room> {
        /**
         * No generic casts appear here, so no unchecked-cast suppression is needed.
         */
        override fun createFromParcel(parcel: Parcel): Room {
            val loader = Room::class.java.classLoader
            return Room(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Location?,
            )
        }

        override fun newArray(size: Int): Array<Room?> = arrayOfNulls(size)
    }
}
