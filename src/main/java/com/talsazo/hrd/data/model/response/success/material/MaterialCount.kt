/*
 * Carries a count plus an optional content-type id, name, code and type, and lets it cross Android
 * Parcels. writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel
 * reads them back by position in that same order, so the two must change together.
 */
package com.talsazo.hrd.data.model.response.success.material

import android.os.Parcel
import android.os.Parcelable

data class MaterialCount(
    val count: Int = 0,
    val content_type_id: Int?,
    val content_type_name: String?,
    val code: String?,
    val type: Int? = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        // Nullable ints are written as a presence flag followed by the value
        if (content_type_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content_type_id)
        }
        parcel.writeString(content_type_name)
        parcel.writeString(code)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MaterialCount> {
        override fun createFromParcel(parcel: Parcel): MaterialCount {
            // Arguments are read in write order, and each nullable Int reads its flag first. A
            // null content_type_id consumes only the 0, while a content_type_id of 5 consumes 1
            // then 5. A null type stays null here rather than taking its default of 0.
            return MaterialCount(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MaterialCount?> {
            return arrayOfNulls(size)
        }
    }
}
