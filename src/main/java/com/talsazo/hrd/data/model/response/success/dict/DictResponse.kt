/*
 * Holds optional English and Thai JSON objects and parcels each one as its JSON text, parsing that
 * text back into a JsonObject on read.
 */
package com.talsazo.hrd.data.model.response.success.dict

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.JsonParser

data class DictResponse(
        val en: JsonObject? = null,
        val th: JsonObject? = null
) : Parcelable {
    /**
     * en is read before th to match the write order. A null object written by writeString comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()?.let { JsonParser().parse(it).asJsonObject },
            parcel.readString()?.let { JsonParser().parse(it).asJsonObject }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The null-safe toString keeps a missing object as a null string, which the constructor's
        // let skips; text that is not a JSON object would fail asJsonObject on read.
        parcel.writeString(en?.toString())
        parcel.writeString(th?.toString())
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
