/*
 * Bundles the chosen proficiency type with the list of available types for a filter, read from
 * JSON by Gson and passed through a Parcel. Each field is written after a presence flag, and the
 * list also carries its size. The Parcel constructor and createList must read back exactly that
 * sequence.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class ProficiencyTypeFilterList(

    @SerializedName("select_proficiency")
    val selectedProficiency: ItemListDetail? = null,

    @SerializedName("proficiency_type_list")
    val proficiencyTypeList: ArrayList<ItemListDetail>? = arrayListOf(),

) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ItemListDetail.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else createList(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        selectedProficiency?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        // A null list writes only 0. Otherwise it writes 1, then the size, then each item, so a
        // two-item list writes 1, 2 and two item records.
        proficiencyTypeList?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProficiencyTypeFilterList> {

        /**
         * Reads the size, then that many items. A size of 0 yields an empty list, not null.
         */
        private fun createList(parcel: Parcel): ArrayList<ItemListDetail>? {
            val listSize = parcel.readInt()
            val list = ArrayList<ItemListDetail>(listSize)
            repeat(listSize) {
                list.add(ItemListDetail.CREATOR.createFromParcel(parcel))
            }
            return list
        }

        override fun createFromParcel(parcel: Parcel): ProficiencyTypeFilterList {
            return ProficiencyTypeFilterList(parcel)
        }

        override fun newArray(size: Int): Array<ProficiencyTypeFilterList?> {
            return arrayOfNulls(size)
        }
    }
}
