/*
 * Holds an about entry with a required id and an optional body and description, which are parceled
 * as three strings in a fixed order.
 */
package com.talsazo.hrd.data.model.response.success.provider

import android.os.Parcel
import android.os.Parcelable

data class ContentProviderAbout(
    val id : String,
    val body : String?,
    val description : String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(body)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentProviderAbout> {
        override fun createFromParcel(parcel: Parcel): ContentProviderAbout {
            // Reads the strings in the order writeToParcel wrote them; the !! throws if the first
            // string comes back null.
            return ContentProviderAbout(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ContentProviderAbout?> {
            return arrayOfNulls(size)
        }
    }
}
