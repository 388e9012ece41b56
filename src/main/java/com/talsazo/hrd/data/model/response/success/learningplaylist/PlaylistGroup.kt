package com.talsazo.hrd.data.model.response.success.learningplaylist

import android.os.Parcel
import android.os.Parcelable

data class PlaylistGroup(
    val any: Boolean? = null,
    val code: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(any)
        out.writeValue(code)
    }

    companion object CREATOR : Parcelable.Creator<PlaylistGroup> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PlaylistGroup {
            val loader = PlaylistGroup::class.java.classLoader
            return PlaylistGroup(
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<PlaylistGroup?> = arrayOfNulls(size)
    }
}
