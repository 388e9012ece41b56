/*
 * Holds a snapshot of progress, with status, label, percent and two date-times, and copies it
 * through a Parcel by hand. Every property is nullable, so a null written is a null read, and
 * createFromParcel needs no defaults.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

data class BaseProgressSnap(
    val status: Int? = null,
    val status_label: String? = null,
    val percent: Float? = null,
    val datetime_create: String? = null,
    val datetime_end: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Written with writeValue in constructor order and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(status)
        out.writeValue(status_label)
        // percent must stay a Float, because readValue returns the boxed type that was written and
        // the read casts it to Float?.
        out.writeValue(percent)
        out.writeValue(datetime_create)
        out.writeValue(datetime_end)
    }

    companion object CREATOR : Parcelable.Creator<BaseProgressSnap> {
        override fun createFromParcel(parcel: Parcel): BaseProgressSnap {
            val loader = BaseProgressSnap::class.java.classLoader
            return BaseProgressSnap(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Float?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<BaseProgressSnap?> = arrayOfNulls(size)
    }
}
