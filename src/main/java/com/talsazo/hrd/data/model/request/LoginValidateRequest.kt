/*
 * Wraps one assess_token string as a Parcelable. It is a plain class, not a data class, so it gets
 * no generated equals or toString.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

class LoginValidateRequest(val assess_token: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LoginValidateRequest> {
        override fun createFromParcel(parcel: Parcel): LoginValidateRequest {
            // The !! means a null token in the parcel throws instead of producing an instance.
            return LoginValidateRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LoginValidateRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assess_token)
    }

    override fun describeContents(): Int {
        return 0
    }
}
