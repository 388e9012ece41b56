package com.talsazo.hrd.data.model.response.success.welretro

import android.os.Parcel
import android.os.Parcelable

class Provider : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<Provider> {
        override fun createFromParcel(parcel: Parcel): Provider = Provider()

        override fun newArray(size: Int): Array<Provider?> = arrayOfNulls(size)
    }
}
