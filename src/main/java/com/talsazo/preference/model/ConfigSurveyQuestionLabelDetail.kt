/*
 * Pairs two strings, dict and type, which writeToParcel writes as two consecutive strings and
 * createFromParcel reads back in the same order. The record carries no count or tag, so a parent
 * such as ConfigSurveyQuestionLabel can embed it inline in its own parcel data.
 */
package com.talsazo.preference.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigSurveyQuestionLabelDetail(val dict: String = "", val type: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dict)
        out.writeString(type)
    }

    class Creator : Parcelable.Creator<ConfigSurveyQuestionLabelDetail> {
        override fun createFromParcel(parcel: Parcel): ConfigSurveyQuestionLabelDetail {
            return ConfigSurveyQuestionLabelDetail(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConfigSurveyQuestionLabelDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigSurveyQuestionLabelDetail> = Creator()
    }
}
