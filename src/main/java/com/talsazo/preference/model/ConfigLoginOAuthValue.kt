/*
 * Holds two optional strings, url and url_mobile, and makes them Parcelable so Android can pass
 * them between components. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, or each value lands in the wrong property.
 */
package com.talsazo.preference.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigLoginOAuthValue(
        val url: String? = null,
        val url_mobile: String? = null
) : Parcelable {
    /**
     * readString returns null for a value written as null, so either field can come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(url_mobile)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfigLoginOAuthValue> {
            override fun createFromParcel(parcel: Parcel): ConfigLoginOAuthValue {
                return ConfigLoginOAuthValue(parcel)
            }

            override fun newArray(size: Int): Array<ConfigLoginOAuthValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
