/*
 * A named list entry holds per-material counts and one SessionMaterial, and is carried as a
 * Parcelable. The writer and the constructor share the order id, name, count list, then
 * SessionMaterial. Unlike Slot, it uses no presence flags, so every field must be non-null when
 * written.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.classes.SessionMaterial

data class SlotList (
    val id:Int,

    val name:String,

    val material_count_list:List<MaterialCount>,

    val material_data2: SessionMaterial
) : Parcelable {
    /**
     * Reads in writer order. A null name here would throw, because of the !! assertion.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        arrayListOf<MaterialCount>().apply {
            // The count read first decides how many MaterialCount records are read. A count of 0
            // yields an empty list.
            parcel.readInt().let { count ->
                repeat(count) {
                    add(MaterialCount.createFromParcel(parcel))
                }
            }
        },
        SessionMaterial.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(material_count_list.size)
        material_count_list.forEach { mat ->
            mat.writeToParcel(parcel, flags)
        }
        // SessionMaterial is written last, so its own reader must consume exactly what its writer
        // produced.
        material_data2.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SlotList> {
        override fun createFromParcel(parcel: Parcel): SlotList {
            return SlotList(parcel)
        }

        override fun newArray(size: Int): Array<SlotList?> {
            return arrayOfNulls(size)
        }
    }
}
