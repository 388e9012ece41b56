/*
 * Defines a provider record that Android can hand between components by flattening it into a
 * Parcel and rebuilding it. writeToParcel writes four strings, then a length-prefixed list of
 * ints, then a flagged optional count. CREATOR.createFromParcel must read these back in exactly
 * the same order, or every later field shifts.
 */
package com.talsazo.hrd.data.model.response.success.provider

import android.os.Parcel
import android.os.Parcelable

data class ContentProvider(
    val id: String? = "",
    val name: String? = "",
    val image: String? = "",
    val desc: String? = "",
    val account_id_list : List<Int> = emptyList(),
    val count_content : Int? = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(desc)
        // The size prefix tells createFromParcel how many ints follow; for example, the list [3,
        // 7] is written as 2, 3, 7.
        parcel.writeInt(account_id_list.size)
        account_id_list.forEach {
            parcel.writeInt(it)
        }
        // Presence flag first, then the value when present
        if (count_content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_content)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentProvider> {
        override fun createFromParcel(parcel: Parcel): ContentProvider {

            val id = parcel.readString()
            val name = parcel.readString()
            val image = parcel.readString()
            val desc = parcel.readString()
            val size: Int = parcel.readInt()
            val arr = ArrayList<Int>(size)

            for (i in 0 until size){
                arr.add(parcel.readInt())
            }

            // A flag of 0 restores null and reads nothing more; any other flag is followed by the
            // count itself.
            val count_content = if (parcel.readInt() == 0) null else parcel.readInt()

            return ContentProvider(id,name,image,desc,arr,count_content)
        }

        override fun newArray(size: Int): Array<ContentProvider?> {
            return arrayOfNulls(size)
        }
    }
}
