/*
 * Carries a category with its item count through an Android Parcel, reading the fields back in
 * write order.
 */
package com.talsazo.hrd.data.model.response.success.category

import android.os.Parcel
import android.os.Parcelable

data class Category(val id: Int = 0,
                    val name: String?,
                    val image: String?,
                    val count: Int = 0
)
    : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // id and count are plain ints that default to 0, so they are written without a
            // presence marker. name and image may be null and pass through writeString as they
            // are.
            writeInt(id)
            writeString(name)
            writeString(image)
            writeInt(count)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
