package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

data class BaseStatus(
    val status: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(status)
    }

    companion object CREATOR : Parcelable.Creator<BaseStatus> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BaseStatus {
            val loader = BaseStatus::class.java.classLoader
            return BaseStatus(
                parcel.readValue(loader) as Int?,
            )
        }

        override fun newArray(size: Int): Array<BaseStatus?> = arrayOfNulls(size)
    }
}
