/*
 * Carries two optional JSON objects and moves them through an Android Parcel by writing each one
 * as JSON text and parsing that text back into a JsonObject.
 */
package com.talsazo.dictionary.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Model class of dictionary data
 */
data class DictionaryModel(val en: JsonObject?,
                           val th: JsonObject?): Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DictionaryModel> {
            // Reads en and then th, the same order writeToParcel writes them, and a null string
            // stays null instead of being parsed.
            override fun createFromParcel(source: Parcel) = DictionaryModel(
                    source.readString()?.let { JsonParser().parse(it).asJsonObject },
                    source.readString()?.let { JsonParser().parse(it).asJsonObject })
            override fun newArray(size: Int) = arrayOfNulls<DictionaryModel?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(en?.toString())
        writeString(th?.toString())
    }
}
