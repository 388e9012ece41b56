package com.talsazo.hrd.data.model.response.success.dict

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class NewDictResponse(
        @SerializedName("language")val currentLanguage: String = "en",
        @SerializedName("result")val dict:JsonObject,
        @SerializedName("dict_datetime_update")val dictDatetimeUpdate: String,
        @SerializedName("language_list")val languageList:JsonObject
        ): Parcelable {
    /**
     * Order is language, result, update time, language list. The !! and the non-null casts throw
     * if any of these was written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readValue(NewDictResponse::class.java.classLoader) as JsonObject,
            parcel.readString()!!,
            parcel.readValue(NewDictResponse::class.java.classLoader) as JsonObject) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentLanguage)
        parcel.writeValue(dict)
        parcel.writeString(dictDatetimeUpdate)
        parcel.writeValue(languageList)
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
