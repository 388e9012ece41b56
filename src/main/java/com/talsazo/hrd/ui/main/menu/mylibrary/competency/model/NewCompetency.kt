package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewCompetency(
    val detail: NewCompetencyDetail = NewCompetencyDetail(),
    @SerializedName("proficiency_list") val proficiencyList: ArrayList<Proficiency>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(detail)
        out.writeValue(proficiencyList)
    }

    companion object CREATOR : Parcelable.Creator<NewCompetency> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NewCompetency {
            val loader = NewCompetency::class.java.classLoader
            return NewCompetency(
                parcel.readValue(loader) as NewCompetencyDetail? ?: NewCompetencyDetail(),
                parcel.readValue(loader) as ArrayList<Proficiency>?,
            )
        }

        override fun newArray(size: Int): Array<NewCompetency?> = arrayOfNulls(size)
    }
}
