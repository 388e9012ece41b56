/*
 * Maps a dictionary reply whose JSON keys differ from the property names through Gson's
 * SerializedName. It parcels the reply as four strings, with the two JsonObject fields turned into
 * JSON text and parsed back by Gson.
 */
package com.talsazo.hrd.data.model.response.success.dict

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class NewDictResponse(
        @SerializedName("language")val currentLanguage: String = "en",
        @SerializedName("result")val dict:JsonObject,
        @SerializedName("dict_datetime_update")val dictDatetimeUpdate: String,
        @SerializedName("language_list")val languageList:JsonObject
        ): Parcelable {
    /**
     * Order is language, result, update time, language list. The JSON objects are written as
     * strings. The !! throws if any of these was written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            Gson().fromJson(parcel.readString()!!, JsonObject::class.java),
            parcel.readString()!!,
            Gson().fromJson(parcel.readString()!!, JsonObject::class.java)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentLanguage)
        // toString yields the object's JSON text, for example {"a":"b"}, which Gson.fromJson turns
        // back into an equal JsonObject.
        parcel.writeString(dict.toString())
        parcel.writeString(dictDatetimeUpdate)
        parcel.writeString(languageList.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewDictResponse> {
        override fun createFromParcel(parcel: Parcel): NewDictResponse {
            return NewDictResponse(parcel)
        }

        override fun newArray(size: Int): Array<NewDictResponse?> {
            return arrayOfNulls(size)
        }
    }
}
