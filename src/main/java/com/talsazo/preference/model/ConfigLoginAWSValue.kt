/*
 * Carries nine nullable string settings as a Parcelable so they can be passed between Android
 * components. writeToParcel writes each field in declaration order, and CREATOR.createFromParcel
 * reads them back by position into the constructor. Both sequences must stay in the same order,
 * because reordering, adding or removing a field in only one place shifts values into the wrong
 * properties.
 */
package com.talsazo.preference.model

import android.os.Parcel
import android.os.Parcelable

/**
 * grant_type is the only var, so it can be changed after construction. Equality, hashCode and copy
 * cover all nine fields.
 */
data class ConfigLoginAWSValue(
    val client_id: String? = null,
    val client_secret: String? = null,
    val token_url: String? = null,
    val authen_url: String? = null,
    val redirect_uri: String? = null,
    var grant_type: String? = null,
    val identity_provider: String? = null,
    val response_type: String? = null,
    val logout_url: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(client_id)
        parcel.writeString(client_secret)
        parcel.writeString(token_url)
        parcel.writeString(authen_url)
        parcel.writeString(redirect_uri)
        parcel.writeString(grant_type)
        parcel.writeString(identity_provider)
        parcel.writeString(response_type)
        parcel.writeString(logout_url)
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigLoginAWSValue> {
        override fun createFromParcel(parcel: Parcel): ConfigLoginAWSValue {
            // Arguments are positional and match the write order above. A null written by
            // writeString comes back as null.
            return ConfigLoginAWSValue(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConfigLoginAWSValue?> {
            return arrayOfNulls(size)
        }
    }
}
