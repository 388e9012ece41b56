/*
 * Holds a survey question id with two nested label details and flattens them into a Parcel.
 * writeToParcel writes the id, then labelMax, then labelMin by calling each detail's own
 * writeToParcel. createFromParcel reads them back in the same order through the detail's CREATOR.
 */
package com.talsazo.preference.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigSurveyQuestionLabel(
    val id: Int = -1,
    val labelMax: ConfigSurveyQuestionLabelDetail = ConfigSurveyQuestionLabelDetail(),
    val labelMin: ConfigSurveyQuestionLabelDetail = ConfigSurveyQuestionLabelDetail()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        labelMax.writeToParcel(out, flags)
        labelMin.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<ConfigSurveyQuestionLabel> {
        override fun createFromParcel(parcel: Parcel): ConfigSurveyQuestionLabel {
            // Kotlin evaluates arguments left to right, so the first detail read becomes labelMax
            // and the second becomes labelMin, matching the write order.
            return ConfigSurveyQuestionLabel(
                parcel.readInt(),
                ConfigSurveyQuestionLabelDetail.CREATOR.createFromParcel(parcel),
                ConfigSurveyQuestionLabelDetail.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ConfigSurveyQuestionLabel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigSurveyQuestionLabel> = Creator()
    }
}
