/*
 * Describes one survey section with its questions and parcels it with the same positional
 * writeValue/readValue scheme as Survey, so that it can travel inside Survey's section_list.
 */
package com.talsazo.hrd.data.model.response.success.survey

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseQuestion

/**
 * id and name are non-null with defaults of 0 and an empty string; the reader keeps them non-null
 * by applying the same defaults if a null is read.
 */
data class SurveySection(
    val id: Int = 0,
    val name: String = "",
    val question_list: List<BaseQuestion>? = null,
    val question_count: Int? = null,
    val type: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(name)
        out.writeValue(question_list)
        out.writeValue(question_count)
        out.writeValue(type)
    }

    companion object CREATOR : Parcelable.Creator<SurveySection> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SurveySection {
            val loader = SurveySection::class.java.classLoader
            // The order must stay id, name, question_list, question_count, type; question_list
            // comes back as an unchecked List<BaseQuestion>.
            return SurveySection(
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as String? ?: "",
                parcel.readValue(loader) as List<BaseQuestion>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
            )
        }

        override fun newArray(size: Int): Array<SurveySection?> = arrayOfNulls(size)
    }
}
