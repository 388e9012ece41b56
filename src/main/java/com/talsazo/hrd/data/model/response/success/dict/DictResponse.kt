package com.talsazo.hrd.data.model.response.success.dict

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

data class DictResponse(
        val en: JsonObject? = null,
        val th: JsonObject? = null
) : Parcelable {
    /**
     * en is read before th to match the write order. A null object written by writeValue comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(DictResponse::class.java.classLoader) as JsonObject?,
            parcel.readValue(DictResponse::class.java.classLoader) as JsonObject?) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(en)
        parcel.writeValue(th)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DictResponse> {
        override fun createFromParcel(parcel: Parcel): DictResponse {
            return DictResponse(parcel)
        }

        override fun newArray(size: Int): Array<DictResponse?> {
            return arrayOfNulls(size)
        }
    }
}
