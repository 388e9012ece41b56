/*
 * Holds the proficiency levels and per-competency graph plots, which Gson fills from the JSON keys
 * proficiency_level_list and competency_level_list. When parceled, both lists are written one
 * after the other, and createFromParcel rebuilds them in the same order, reading each list's size
 * before its items.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CompetencyGraphPlotListResponse(
        @SerializedName("proficiency_level_list") val proficiencyLevelList: ArrayList<ProficiencyDetail>,
        @SerializedName("competency_level_list") val competencyScoreList: ArrayList<CompetencyGraphPlot>): Parcelable {

    // Each list is written as its size followed by the items, without per-item null flags
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two levels and one plot are written as 2, level, level, 1, plot.
        parcel.writeInt(proficiencyLevelList.size)
        for (detail in proficiencyLevelList) {
            detail.writeToParcel(parcel, flags)
        }
        parcel.writeInt(competencyScoreList.size)
        for (plot in competencyScoreList) {
            plot.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompetencyGraphPlotListResponse> {
            override fun createFromParcel(parcel: Parcel): CompetencyGraphPlotListResponse {
                val proficiencyLevelSize = parcel.readInt()
                // The size that was read presizes the list and bounds the loop, so the reader
                // consumes exactly this list's items before it reads the second size.
                val proficiencyLevelList = ArrayList<ProficiencyDetail>(proficiencyLevelSize)
                for (i in 0 until proficiencyLevelSize) {
                    proficiencyLevelList.add(ProficiencyDetail.CREATOR.createFromParcel(parcel))
                }
                val competencyScoreSize = parcel.readInt()
                val competencyScoreList = ArrayList<CompetencyGraphPlot>(competencyScoreSize)
                for (i in 0 until competencyScoreSize) {
                    // CompetencyGraphPlot's creator rebuilds each element by reading its id, name
                    // and two ProficiencyDetail values in turn.
                    competencyScoreList.add(CompetencyGraphPlot.CREATOR.createFromParcel(parcel))
                }
                return CompetencyGraphPlotListResponse(proficiencyLevelList, competencyScoreList)
            }

            override fun newArray(size: Int): Array<CompetencyGraphPlotListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
