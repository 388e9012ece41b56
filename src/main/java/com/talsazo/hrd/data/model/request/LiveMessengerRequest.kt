/*
 * Carries a reply number with an optional message and image as a Parcelable. createFromParcel
 * reads an int and then two strings, in the same order that writeToParcel writes them.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class LiveMessengerRequest(val reply: Int = 0 , var message: String?, var image: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LiveMessengerRequest> {
        override fun createFromParcel(parcel: Parcel): LiveMessengerRequest {
            // Both strings are read without !!, so a null message or image comes back as null.
            return LiveMessengerRequest(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<LiveMessengerRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(reply)
        parcel.writeString(message)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }
}
