package com.talsazo.hrd.data.model.response.success.learningplaylist

import android.os.Parcel
import android.os.Parcelable

data class CollaborateGroupList(
    val account: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(account)
    }

    companion object CREATOR : Parcelable.Creator<CollaborateGroupList> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CollaborateGroupList {
            val loader = CollaborateGroupList::class.java.classLoader
            return CollaborateGroupList(
                parcel.readValue(loader) as Int?,
            )
        }

        override fun newArray(size: Int): Array<CollaborateGroupList?> = arrayOfNulls(size)
    }
}
