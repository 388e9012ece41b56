package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

class BaseContentPeriodNew : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<BaseContentPeriodNew> {
        override fun createFromParcel(parcel: Parcel): BaseContentPeriodNew = BaseContentPeriodNew()

        override fun newArray(size: Int): Array<BaseContentPeriodNew?> = arrayOfNulls(size)
    }
}
