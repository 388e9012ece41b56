/*
 * Holds a condition, contact, description and list of material Slot items. It makes them
 * Parcelable by writing the four fields with Parcel.writeValue and reading them back in the same
 * order in CREATOR. material_list is written as a list whose elements each go through writeValue,
 * so Slot must be a type Parcel can marshal whenever the list is not empty.
 */
package com.talsazo.hrd.data.model.response.success.onboard

import android.os.Parcel
import android.os.Parcelable

data class Information(
    val condition: String? = null,
    val contact: String? = null,
    val material_list: List<com.talsazo.hrd.data.model.response.success.material.Slot>? = null,
    val desc: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(condition)
        out.writeValue(contact)
        out.writeValue(material_list)
        out.writeValue(desc)
    }

    companion object CREATOR : Parcelable.Creator<Information> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Information {
            val loader = Information::class.java.classLoader
            return Information(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<com.talsazo.hrd.data.model.response.success.material.Slot>?,
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<Information?> = arrayOfNulls(size)
    }
}
