package com.talsazo.hrd.data.model.response.success.publicrequest

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("map_response") val mapResponse: String? = null,
    val count_inquiry: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(mapResponse)
        out.writeValue(count_inquiry)
    }

    companion object CREATOR : Parcelable.Creator<Status> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Status {
            val loader = Status::class.java.classLoader
            return Status(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
            )
        }

        override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
    }
}
