/*
 * Carries a content type's id and codes from JSON and makes them Parcelable, so ContentLite and
 * EventProgramLite can embed this type inline in their own parcels.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentTypeLite(
    @SerializedName("id")
    val id: Int,
    @SerializedName("code")
    val code: String = "",
    @SerializedName("external_code")
    val externalCode : String = "",
) : Parcelable {
    /**
     * The !! checks hold for parcels made by writeToParcel, because code and externalCode are
     * non-null strings; fields are read in the order they were written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(code)
        parcel.writeString(externalCode)
    }

    companion object CREATOR : Parcelable.Creator<ContentTypeLite> {
        override fun createFromParcel(parcel: Parcel): ContentTypeLite {
            return ContentTypeLite(parcel)
        }

        override fun newArray(size: Int): Array<ContentTypeLite?> {
            return arrayOfNulls(size)
        }
    }
}
