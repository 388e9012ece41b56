/*
 * Parcels a category tree. Each SubCategory writes its own fields and then, recursively, every
 * child. createFromParcel rebuilds the tree by calling itself once for each child.
 */
package com.talsazo.hrd.data.model.response.success.category

import android.os.Parcel
import android.os.Parcelable

data class SubCategory(val id : Int = 0,
                       var name : String = "",
                       val count : Int = 0,
                       val child_list : ArrayList<SubCategory>?
)
    : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(name)
            writeInt(count)
            // The layout is a 0 marker for no list, or else 1, the size, then each child in full.
            // A leaf child with no list writes id, name, count, 0.
            if (child_list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(child_list.size)
                child_list.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SubCategory> {
        override fun createFromParcel(parcel: Parcel): SubCategory {
            return SubCategory(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                if(parcel.readInt() == 0) null
                else {
                    // A size of 0 yields an empty list, not null, so an empty child list survives
                    // the round trip unchanged.
                    val size = parcel.readInt()
                    val list = ArrayList<SubCategory>(size)
                    for (i in 0 until size) {
                        list.add(createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<SubCategory?> {
            return arrayOfNulls(size)
        }
    }
}
