/*
 * Carries a staging URL and a production URL as a Parcelable pair. writeToParcel writes staging
 * then production, and createFromParcel reads them in that same order, so the two methods must
 * change together.
 */
package com.talsazo.preference.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigLoginCMUValue(
    val url_staging: String?,
    val url_production: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url_staging)
        parcel.writeString(url_production)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigLoginCMUValue> {
        override fun createFromParcel(parcel: Parcel): ConfigLoginCMUValue {
            // The first read fills url_staging and the second fills url_production. Null values
            // survive the round trip.
            return ConfigLoginCMUValue(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConfigLoginCMUValue?> {
            return arrayOfNulls(size)
        }
    }

}
