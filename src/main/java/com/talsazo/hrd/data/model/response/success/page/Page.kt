/*
 * Holds one page's id, title, body and icon string, and flattens them into a Parcel so Android can
 * pass the page between components.
 */
package com.talsazo.hrd.data.model.response.success.page

import android.os.Parcel
import android.os.Parcelable

data class Page(
    val id: Int,
    val title: String,
    val body: String,
    val image_icon: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(image_icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            // Reads the fields in the same order writeToParcel writes them. A null string read
            // fails the non-null assertion and throws.
            return Page(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }
}
