/*
 * Holds one schedule entry with its name, icon, optional Slot, permission, start, end and expiry
 * times and completion state, and makes it Parcelable. writeToParcel writes the nineteen
 * properties in declaration order, and createFromParcel rebuilds them by position. Any new field
 * must therefore go at the matching spot in both.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable

data class SchedulePath(
    var id: Int,
    var name: String,
    var type: String?,
    var icon: String = "",
    var sort: Int = 0,
    val content_type: String = "",
    var icon_element: String = "",
    val desc: String = "",
    val slot: Slot? = null,
    val has_permission: Boolean? = false,
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val materialId: Int = 0,
    var isCompleted: Boolean = false,
    val indexSlot: Int = 0,
    val content_type_sub: String = "",
    val day_left: Int? = null,
    val duration_expire: Int? = 0,
    val datetime_expire: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(icon)
        parcel.writeInt(sort)
        parcel.writeString(content_type)
        parcel.writeString(icon_element)
        parcel.writeString(desc)
        // Nullable values are written as a presence flag followed by the value
        if (slot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Slot's own fields are written inline right after the flag, so the reader must
            // hand the parcel to Slot.CREATOR at this exact point. If Slot's own write and read
            // disagree, every later field shifts.
            slot.writeToParcel(parcel, flags)
        }
        if (has_permission == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean travels as an Int after its flag: null writes 0, false writes 1 then 0,
            // and true writes 1 then 1.
            parcel.writeInt(if (has_permission) 1 else 0)
        }
        parcel.writeString(datetime_start)
        parcel.writeString(datetime_end)
        parcel.writeInt(materialId)
        parcel.writeInt(if (isCompleted) 1 else 0)
        parcel.writeInt(indexSlot)
        parcel.writeString(content_type_sub)
        if (day_left == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(day_left)
        }
        if (duration_expire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration_expire)
        }
        parcel.writeString(datetime_expire)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchedulePath> {
        override fun createFromParcel(parcel: Parcel): SchedulePath {
            // Non-null String properties are read with !!, which holds because writeToParcel
            // always writes a String in those positions.
            return SchedulePath(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Slot.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SchedulePath?> {
            return arrayOfNulls(size)
        }
    }
}
