/*
 * Carries a list of survey question labels, tagged with an app string, an int type and a display
 * string, across Android Parcel boundaries. writeToParcel writes the three header fields, then the
 * list length, then each ConfigSurveyQuestionLabel in order. Creator.createFromParcel must read
 * them back in exactly that order. CREATOR is the static field the Parcel framework uses to
 * rebuild instances.
 */
package com.talsazo.preference.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigSurveyLabelList(val app: String,
                                 val type: Int,
                                 val type_display: String,
                                 val value: MutableList<ConfigSurveyQuestionLabel>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(app)
        out.writeInt(type)
        out.writeString(type_display)
        // The count goes first so the reader knows how many labels follow: a list of 3 writes 3,
        // then three labels.
        out.writeInt(value.size)
        value.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<ConfigSurveyLabelList> {
        override fun createFromParcel(parcel: Parcel): ConfigSurveyLabelList {
            // Reading out of the write order would misalign every later read from the parcel.
            return ConfigSurveyLabelList(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                mutableListOf<ConfigSurveyQuestionLabel>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        add(ConfigSurveyQuestionLabel.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ConfigSurveyLabelList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigSurveyLabelList> = Creator()
    }
}
