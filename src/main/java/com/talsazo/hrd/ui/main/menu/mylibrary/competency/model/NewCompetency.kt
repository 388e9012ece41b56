package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseContentType

data class NewCompetency(
    val content_type: BaseContentType? = null,
    val id: Int? = null,
    val transaction: Transaction? = null,
    val type_learning_path: Int? = null,
    val count_survey: Int? = null,
    val is_certificate: Boolean? = null,
    val enroll_condition: BaseEnrollCondition? = null,
    val detail: String? = null,
    @SerializedName("proficiency_list") val proficiencyList: ArrayList<Proficiency>? = null,
    @SerializedName("for_each_indexed") val forEachIndexed: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(content_type)
        out.writeValue(id)
        out.writeValue(transaction)
        out.writeValue(type_learning_path)
        out.writeValue(count_survey)
        out.writeValue(is_certificate)
        out.writeValue(enroll_condition)
        out.writeValue(detail)
        out.writeValue(proficiencyList)
        out.writeValue(forEachIndexed)
    }

    companion object CREATOR : Parcelable.Creator<NewCompetency> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NewCompetency {
            val loader = NewCompetency::class.java.classLoader
            return NewCompetency(
                parcel.readValue(loader) as BaseContentType?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Transaction?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as BaseEnrollCondition?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as ArrayList<Proficiency>?,
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<NewCompetency?> = arrayOfNulls(size)
    }
}
