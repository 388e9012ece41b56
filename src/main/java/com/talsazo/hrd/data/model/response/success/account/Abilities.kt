package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Abilities(
    @SerializedName("write_to_parcel") val writeToParcel: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(writeToParcel)
    }

    companion object CREATOR : Parcelable.Creator<Abilities> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Abilities {
            val loader = Abilities::class.java.classLoader
            return Abilities(
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<Abilities?> = arrayOfNulls(size)
    }
}
