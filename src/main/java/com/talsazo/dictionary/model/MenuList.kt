/*
 * Holds one menu entry and moves it through an Android Parcel, writing icon, id and title in a
 * fixed order that createFromParcel reads back in the same order.
 */
package com.talsazo.dictionary.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Model class of menu list
 */
data class MenuList(val image_icon: String?,
                    val id: Int,
                    val title: String): Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MenuList> {
            override fun createFromParcel(source: Parcel) = MenuList(source.readString(),
                    source.readInt(),
                    source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<MenuList?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(image_icon)
        writeInt(id)
        writeString(title)
    }
}
