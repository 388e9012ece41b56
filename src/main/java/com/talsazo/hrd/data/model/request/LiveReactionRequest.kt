/*
 * Wraps a single code string as a Parcelable that writes and reads only that one string.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class LiveReactionRequest(val code: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LiveReactionRequest> {
        override fun createFromParcel(parcel: Parcel): LiveReactionRequest {
            // The !! makes unparceling throw if the parcel holds a null string at this position.
            return LiveReactionRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LiveReactionRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }
}
