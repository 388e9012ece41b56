/*
 * One playlist collaborator: Gson maps the JSON id onto collaborateId. The Parcelable code writes
 * collaborateId, account and groupString in that order and reads them back in the same order.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Collaborate(
    @SerializedName("id") val collaborateId: Int? = null,
    val account: PlaylistAccount = PlaylistAccount(),
    @SerializedName("group_string") var groupString: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(collaborateId)
        out.writeValue(account)
        out.writeValue(groupString)
    }

    companion object CREATOR : Parcelable.Creator<Collaborate> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Collaborate {
            val loader = Collaborate::class.java.classLoader
            return Collaborate(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as PlaylistAccount? ?: PlaylistAccount(),
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<Collaborate?> = arrayOfNulls(size)
    }
}
