/*
 * Makes a Location Parcelable by writing its id and name with Parcel.writeValue and reading them
 * back in the same order, keeping nulls as null.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

import android.os.Parcel
import android.os.Parcelable

/**
 * A domestic or overseas place a request form offers (filter of request-form locations).
 */
data class Location(
    val id: Int? = null,
    val name: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(name)
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            val loader = Location::class.java.classLoader
            // The first readValue must yield the Int id and the second the String name, matching
            // the order in writeToParcel.
            return Location(parcel.readValue(loader) as Int?, parcel.readValue(loader) as String?)
        }

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }
}
