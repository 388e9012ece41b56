/*
 * Wraps an fcmtoken string as a Parcelable that writes and reads only that single string.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class LogoutRequest(val fcmtoken: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LogoutRequest> {
        override fun createFromParcel(parcel: Parcel): LogoutRequest {
            // The !! means a null string at this parcel position throws instead of yielding a
            // LogoutRequest.
            return LogoutRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LogoutRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fcmtoken)
    }

    override fun describeContents(): Int {
        return 0
    }
}
