/*
 * Sends a nullable list of news items through a Parcel, using each item's own writer and Parcel
 * constructor.
 */
package com.talsazo.hrd.data.model.response.success.newsupdate

import android.os.Parcel
import android.os.Parcelable

data class NewsUpdateList(
    val results: List<NewsUpdate>? = kotlin.collections.emptyList()
) : Parcelable {
    /**
     * A leading 0 means results was null; otherwise the size is read next and that many items are
     * rebuilt, so null and empty lists stay distinct.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { NewsUpdate(parcel) }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (results == null) {
                writeInt(0)
            } else {
                // The layout is flag 1, then the size, then each item in turn, so an empty list
                // writes 1 then 0.
                writeInt(1)
                writeInt(results.size)
                results.map { it.writeToParcel(this, flags) }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NewsUpdateList> {
        override fun createFromParcel(parcel: Parcel): NewsUpdateList {
            return NewsUpdateList(parcel)
        }

        override fun newArray(size: Int): Array<NewsUpdateList?> {
            return arrayOfNulls(size)
        }
    }
}
