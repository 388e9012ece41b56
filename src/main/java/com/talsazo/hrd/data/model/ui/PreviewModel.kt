/*
 * Carries a list of content items and a position so they can be passed through an Android Parcel.
 * Each item may hold a key, url, uri and file name, and always holds an integer type. The outer
 * model writes the position, then the item count, then each item in turn. Its creator reads them
 * back in that same order, so any change to field order must be made in both the writer and the
 * reader.
 */
package com.talsazo.hrd.data.model.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PreviewModel(val position: Int, val content: List<Content>):Parcelable {

    data class Content(
        val key: String? = null,
        val url: String? = null,
        val uri: Uri? = null,
        val fileName: String? = null,
        val type: Int
    ):Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(url)
            // The Uri is written as a nested parcelable, so reading it back needs the class loader
            // passed in createFromParcel.
            parcel.writeParcelable(uri, flags)
            parcel.writeString(fileName)
            parcel.writeInt(type)
        }

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(Content::class.java.classLoader),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        // The count goes before the items so the reader knows how many Content records follow.
        parcel.writeInt(content.size)
        content.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PreviewModel> {
        override fun createFromParcel(parcel: Parcel): PreviewModel {
            val position = parcel.readInt()
            val count = parcel.readInt()
            val contents = ArrayList<Content>(count)
            (0 until count).forEach {
                contents.add(Content.createFromParcel(parcel))
            }
            return PreviewModel(position, contents)
        }

        override fun newArray(size: Int): Array<PreviewModel?> {
            return arrayOfNulls(size)
        }
    }

}
