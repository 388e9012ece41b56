/*
 * Pairs a chosen filter item with the ids ticked under it, and writes and reads the pair as a
 * Parcelable in one fixed field order.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable

data class SelectedFilterCheckBox(
    val selectedFilter: ItemListDetail,
    val selectedFilterIdList: ArrayList<Int>
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the filter item, then the id count, then each id; createFromParcel must read them in
     * this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        selectedFilter.writeToParcel(out, flags)
        out.writeInt(selectedFilterIdList.size)
        selectedFilterIdList.forEach { out.writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedFilterCheckBox> {
            override fun createFromParcel(parcel: Parcel): SelectedFilterCheckBox =
                SelectedFilterCheckBox(
                    ItemListDetail.CREATOR.createFromParcel(parcel),
                    ArrayList<Int>().apply {
                        // The count written first says how many ints follow, so an empty list
                        // writes 0 and reads back empty.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(parcel.readInt())
                        }
                    }
                )

            override fun newArray(size: Int): Array<SelectedFilterCheckBox?> = arrayOfNulls(size)
        }
    }
}
