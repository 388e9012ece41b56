package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

class BaseProgressSnap : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<BaseProgressSnap> {
        override fun createFromParcel(parcel: Parcel): BaseProgressSnap = BaseProgressSnap()

        override fun newArray(size: Int): Array<BaseProgressSnap?> = arrayOfNulls(size)
    }
}
