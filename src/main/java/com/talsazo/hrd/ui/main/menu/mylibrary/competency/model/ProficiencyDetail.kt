/*
 * Describes one proficiency level with a name, a numeric level, a description and a have_level
 * flag, and flattens these into a Parcel field by field. Gson fills name from either the "name"
 * key or the "label" key.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class ProficiencyDetail(
    @SerializedName("name", alternate = ["label"])
    val name: String? = null,
    @SerializedName("level")
    val level: Int? = 0,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("have_level")
    val haveLevel: Boolean = false
) : Parcelable {

    /**
     * Reads fields in writeToParcel's order. The level comes after a presence int: 0 restores
     * null, while 1 is followed by the value, so the sequence 1, 3 gives level 3.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (level == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
        parcel.writeString(desc)
        // Stored as 1 or 0; reading treats any nonzero int as true.
        parcel.writeInt(if (haveLevel) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProficiencyDetail> {
        override fun createFromParcel(parcel: Parcel): ProficiencyDetail {
            return ProficiencyDetail(parcel)
        }

        override fun newArray(size: Int): Array<ProficiencyDetail?> {
            return arrayOfNulls(size)
        }
    }
}
