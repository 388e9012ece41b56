/*
 * Carries a code and a platform string and can travel through an Android Parcel. writeToParcel
 * writes code and then platform, and the Parcel constructor reads them back in that same order, so
 * the two sides must change together.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class AccountCognitoValidateRequest(val code: String, val platform: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(platform)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountCognitoValidateRequest> {
        override fun createFromParcel(parcel: Parcel): AccountCognitoValidateRequest {
            return AccountCognitoValidateRequest(parcel)
        }

        override fun newArray(size: Int): Array<AccountCognitoValidateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
