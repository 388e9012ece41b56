package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewCompetencyDetail(
    val id: Int = 0,
    val name: String? = null,
    val code: String? = null,
    val desc: String? = null,
    @SerializedName("competency_group") val competencyGroup: String? = null,
    @SerializedName("competency_type") val competencyType: List<String>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(name)
        out.writeValue(code)
        out.writeValue(desc)
        out.writeValue(competencyGroup)
        out.writeValue(competencyType)
    }

    companion object CREATOR : Parcelable.Creator<NewCompetencyDetail> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NewCompetencyDetail {
            val loader = NewCompetencyDetail::class.java.classLoader
            return NewCompetencyDetail(
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<String>?,
            )
        }

        override fun newArray(size: Int): Array<NewCompetencyDetail?> = arrayOfNulls(size)
    }
}
