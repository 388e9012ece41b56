/*
 * Moves a list of avatar images through an Android Parcel with hand-written serialization. Avatar
 * writes the list size and then each Image in order. Its creator reads the size back and rebuilds
 * that many Images through Image's creator, so the write and read sides must keep the same field
 * order.
 */
package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcel
import android.os.Parcelable

data class Avatar(
    val image_list: ArrayList<Image>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader needs this count because Images are written inline with no other marker
        // between them.
        parcel.writeInt(image_list.size)
        image_list.forEach {
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar {

            val size = parcel.readInt()
            // Presized to the stored count. An empty list is written as 0 and reads back as an
            // empty Avatar.
            val list = ArrayList<Image>(size)
            for (itr in 0 until size){
                list.add(Image.CREATOR.createFromParcel(parcel))
            }

            return Avatar(list)
        }

        override fun newArray(size: Int): Array<Avatar?> {
            return arrayOfNulls(size)
        }
    }

    data class Image(
        val id: Int?,
        var image: String?,
        var is_selected: Boolean,
        val is_default: Boolean,
        var isBitmap: Boolean = false
    ) : Parcelable {
        // The id is preceded by a presence flag: 0 for null, 1 followed by the value
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For example, id 7 is written as 1 then 7, while a null id is written as 0 alone.
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(image)
            // Booleans are written as 1 or 0, and the reading constructor treats any nonzero int
            // as true.
            parcel.writeInt(if (is_selected) 1 else 0)
            parcel.writeInt(if (is_default) 1 else 0)
            parcel.writeInt(if (isBitmap) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(parcel)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}
