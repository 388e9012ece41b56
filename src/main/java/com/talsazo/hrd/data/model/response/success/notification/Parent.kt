package com.talsazo.hrd.data.model.response.success.notification

import android.os.Parcel
import android.os.Parcelable

class Parent : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<Parent> {
        override fun createFromParcel(parcel: Parcel): Parent = Parent()

        override fun newArray(size: Int): Array<Parent?> = arrayOfNulls(size)
    }
}
