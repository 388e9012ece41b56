/*
 * Holds an account number, a source number and an IP string, and can travel through an Android
 * Parcel. Fields are written as int, int, string, and the Parcel constructor reads them in exactly
 * that order, so reordering either side would swap account and source.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class AnalyticSessionRequest(
    val account: Int,
    val source: Int,
    val ip: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(account)
        parcel.writeInt(source)
        parcel.writeString(ip)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnalyticSessionRequest> {
        override fun createFromParcel(parcel: Parcel): AnalyticSessionRequest {
            return AnalyticSessionRequest(parcel)
        }

        override fun newArray(size: Int): Array<AnalyticSessionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
