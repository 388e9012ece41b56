/*
 * Pairs an id and a name with target and current ProficiencyDetail values, and parcels them as id,
 * name, target, current, which is the order createFromParcel reads back.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable

data class CompetencyGraphPlot(
        val id: Int,
        val name: String,
        val target: ProficiencyDetail,
        val current: ProficiencyDetail) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // Target is written before current and is read first, so swapping the order on only one
        // side would exchange the two values.
        target.writeToParcel(parcel, flags)
        current.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompetencyGraphPlot> {
            override fun createFromParcel(parcel: Parcel): CompetencyGraphPlot {
                return CompetencyGraphPlot(
                        parcel.readInt(),
                        parcel.readString()!!,
                        ProficiencyDetail.CREATOR.createFromParcel(parcel),
                        ProficiencyDetail.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CompetencyGraphPlot?> {
                return arrayOfNulls(size)
            }
        }
    }
}
