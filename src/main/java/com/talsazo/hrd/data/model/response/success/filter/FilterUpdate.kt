/*
 * Parcelable type with no fields: writeToParcel writes nothing and CREATOR builds a fresh
 * instance, so all parcelled copies are indistinguishable.
 */
package com.talsazo.hrd.data.model.response.success.filter

import android.os.Parcel
import android.os.Parcelable

class FilterUpdate : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<FilterUpdate> {
        override fun createFromParcel(parcel: Parcel): FilterUpdate = FilterUpdate()

        override fun newArray(size: Int): Array<FilterUpdate?> = arrayOfNulls(size)
    }
}
