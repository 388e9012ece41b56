/*
 * Carries one news item through an Android Parcel so it can be handed between components.
 * writeToParcel and the Parcel constructor are a matched pair that must handle fields in the same
 * order. Nullable Boolean and Int fields are written as a presence flag followed by the value. The
 * nested Image list is written as a count followed by each Image's own string.
 */
package com.talsazo.hrd.data.model.response.success.newsupdate

import android.os.Parcel
import android.os.Parcelable

data class NewsUpdate(
    val id: Int,
    val name: String?,
    val desc: String?,
    val image: String?,
    val image_list: List<NewsUpdate.Image>,
    val is_pin: Boolean?,
    val count_view: Int?,
    val datetime_create: String?,
    val datetime_update: String?,
    val is_read: Boolean,
    val short_desc: String?
) : Parcelable {
    /**
     * Reads fields back in the exact order writeToParcel wrote them, so adding, removing or
     * reordering a field on only one side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { count ->
            ArrayList<Image>(count).apply {
                (0 until count).forEach {
                    add(Image(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(id)
            writeString(name)
            writeString(desc)
            writeString(image)
            writeInt(image_list.size)
            image_list.map { it.writeToParcel(this, flags) }
            // The presence flag comes first, then the value: null writes 0, true writes 1 then 1,
            // and false writes 1 then 0.
            if (is_pin == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (is_pin) 1 else 0)
            }
            // This uses the same scheme as is_pin: null writes 0, and a count of 5 writes 1 then
            // 5.
            if (count_view == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(count_view)
            }
            writeString(datetime_create)
            writeString(datetime_update)
            writeInt(if (is_read) 1 else 0)
            writeString(short_desc)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NewsUpdate> {
        override fun createFromParcel(parcel: Parcel): NewsUpdate {
            return NewsUpdate(parcel)
        }

        override fun newArray(size: Int): Array<NewsUpdate?> {
            return arrayOfNulls(size)
        }
    }

    data class Image(val image: String) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(image)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<NewsUpdate.Image> {
            override fun createFromParcel(parcel: Parcel): NewsUpdate.Image {
                return Image(parcel)
            }

            override fun newArray(size: Int): Array<NewsUpdate.Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}
