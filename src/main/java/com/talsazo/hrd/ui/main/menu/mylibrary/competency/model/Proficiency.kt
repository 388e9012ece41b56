/*
 * Holds a current and a target proficiency level, read from JSON by Gson, and packs both into a
 * Parcel so they can pass between Android components. Each nested ProficiencyDetail is written
 * after an int presence flag, and the Parcel constructor reads them back in that order.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class Proficiency(
    @SerializedName("proficiency_level")
    val proficiencyLevel: ProficiencyDetail? = null,
    @SerializedName("target_proficiency_level")
    val targetProficiencyLevel: ProficiencyDetail? = null
) : Parcelable {

    /**
     * Reads in the order writeToParcel wrote: a flag, then a record for the current level, then
     * the same for the target. A flag of 0 yields null and reads no record.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ProficiencyDetail.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ProficiencyDetail.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (proficiencyLevel == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            proficiencyLevel.writeToParcel(parcel, flags)
        }
        if (targetProficiencyLevel == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            targetProficiencyLevel.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Proficiency> {
        override fun createFromParcel(parcel: Parcel): Proficiency {
            return Proficiency(parcel)
        }

        override fun newArray(size: Int): Array<Proficiency?> {
            return arrayOfNulls(size)
        }
    }
}
