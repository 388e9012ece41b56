/*
 * Holds login credentials, a device id and two flags, all with defaults. They go into a Parcel as
 * int, three strings, int, and createFromParcel must read them in exactly that order.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class LoginRequest(
    val is_remember: Boolean = true,
    val username: String = "",
    val password: String = "",
    val device_id: String = "",
    val is_talsazo_login : Boolean = true
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (is_remember) 1 else 0)
        parcel.writeString(username)
        parcel.writeString(password)
        parcel.writeString(device_id)
        parcel.writeInt(if (is_talsazo_login) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginRequest> {
        override fun createFromParcel(parcel: Parcel): LoginRequest {
            // Each string read uses !!, so a null in any of the three string slots throws.
            return LoginRequest(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LoginRequest?> {
            return arrayOfNulls(size)
        }
    }
}
