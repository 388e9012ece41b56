/*
 * Models an event program's name, code and optional content type from JSON, and writes them to a
 * Parcel with an int presence flag before the nullable type.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventProgramLite(
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("content_type")
    val contentType: ContentTypeLite?
) : Parcelable {
    /**
     * Reads name and code with !! because writeToParcel never writes null for them; a 0 flag means
     * no ContentTypeLite fields follow.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if(parcel.readInt() == 0) null else ContentTypeLite.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        // The flag lets the reader tell a null type apart from an embedded one.
        if(contentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contentType.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<EventProgramLite> {
        override fun createFromParcel(parcel: Parcel): EventProgramLite {
            return EventProgramLite(parcel)
        }

        override fun newArray(size: Int): Array<EventProgramLite?> {
            return arrayOfNulls(size)
        }
    }
}
