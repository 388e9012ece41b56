package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable

class Room : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<Room> {
        override fun createFromParcel(parcel: Parcel): Room = Room()

        override fun newArray(size: Int): Array<Room?> = arrayOfNulls(size)
    }
}
