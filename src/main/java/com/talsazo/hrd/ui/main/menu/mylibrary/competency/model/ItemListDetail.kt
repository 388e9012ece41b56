package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemListDetail(
    val id: Int? = null,
    val name: String? = null,
    val level: Int? = null,
    @SerializedName("subgroup_list") val subgroupList: List<ItemListDetail> = emptyList(),
    @SerializedName("selected_proficiency") val selectedProficiency: ItemListDetail? = null,
    val desc: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(name)
        out.writeValue(level)
        out.writeValue(subgroupList)
        out.writeValue(selectedProficiency)
        out.writeValue(desc)
    }

    companion object CREATOR : Parcelable.Creator<ItemListDetail> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ItemListDetail {
            val loader = ItemListDetail::class.java.classLoader
            return ItemListDetail(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as List<ItemListDetail>? ?: emptyList(),
                parcel.readValue(loader) as ItemListDetail?,
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<ItemListDetail?> = arrayOfNulls(size)
    }
}
