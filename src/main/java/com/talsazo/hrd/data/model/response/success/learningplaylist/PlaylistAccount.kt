/*
 * Holds an account's id, first, middle and last name, image and a none field, and writes and reads
 * them through a Parcel so the account can sit inside a parcelled Playlist. All six values are
 * nullable, so each read is a plain cast with no fallback.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also makes a parameterless constructor that Gson can
 * use.
 */
data class PlaylistAccount(
    val id: Int? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("middle_name") val middleName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    val image: String? = null,
    val none: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(firstName)
        out.writeValue(middleName)
        out.writeValue(lastName)
        out.writeValue(image)
        out.writeValue(none)
    }

    companion object CREATOR : Parcelable.Creator<PlaylistAccount> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PlaylistAccount {
            val loader = PlaylistAccount::class.java.classLoader
            // There are six reads, one per constructor argument. A write added or dropped on one
            // side only would shift every later value.
            return PlaylistAccount(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<PlaylistAccount?> = arrayOfNulls(size)
    }
}
