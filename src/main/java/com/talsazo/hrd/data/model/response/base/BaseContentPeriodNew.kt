/*
 * Carries a content period between JSON and Android components. Gson fills the three fields from
 * the snake_case keys named in SerializedName, and writeToParcel with CREATOR.createFromParcel
 * copies the same three values through a Parcel in one fixed order.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A period of a content card (e.g. its testing period): start and end date-times, and its length
 * in days.
 */
data class BaseContentPeriodNew(
    @SerializedName("datetime_start") val datetimeStart: String? = null,
    @SerializedName("datetime_end") val datetimeEnd: String? = null,
    @SerializedName("duration") val duration: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Each writeValue stores a type tag before the value, so a null start, end or duration is
     * written as null and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(datetimeStart)
        out.writeValue(datetimeEnd)
        out.writeValue(duration)
    }

    companion object CREATOR : Parcelable.Creator<BaseContentPeriodNew> {
        override fun createFromParcel(parcel: Parcel): BaseContentPeriodNew {
            val loader = BaseContentPeriodNew::class.java.classLoader
            return BaseContentPeriodNew(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
            )
        }

        override fun newArray(size: Int): Array<BaseContentPeriodNew?> = arrayOfNulls(size)
    }
}
