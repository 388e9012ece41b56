/*
 * Holds a content period (start and end datetimes, an expiry type and its label, a duration and an
 * active flag) and implements Parcelable by hand so it can be placed in a Bundle or Intent.
 * writeToParcel and CREATOR must change together: adding, removing or reordering a field in one
 * without the other breaks reading.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

data class BaseContentPeriod(
    val datetime_start: String = "",
    val datetime_end: String = "",
    val type_expire_label: String? = null,
    val type_expire: Int? = null,
    val duration: String? = null,
    val is_active: Boolean? = null,
) : Parcelable {
    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue stores a type tag with each value, which lets a null String or Int be written
        // and later read back as null.
        out.writeValue(datetime_start)
        out.writeValue(datetime_end)
        out.writeValue(type_expire_label)
        out.writeValue(type_expire)
        out.writeValue(duration)
        out.writeValue(is_active)
    }

    /**
     * The companion is named CREATOR so that it appears as the static CREATOR field that
     * Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<BaseContentPeriod> {
        /**
         * readValue returns Any?; each cast below throws ClassCastException if the parcel holds
         * another type in that slot, for example after the write order changes.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BaseContentPeriod {
            // This class's own loader is passed to readValue; the values read here are Strings,
            // Ints and Booleans.
            val loader = BaseContentPeriod::class.java.classLoader
            // The two datetimes fall back to "" when null was read, matching their non-null
            // defaults; for example, a parcel holding null for datetime_end yields datetime_end =
            // "".
            return BaseContentPeriod(
                parcel.readValue(loader) as String? ?: "",
                parcel.readValue(loader) as String? ?: "",
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        /**
         * Creates the typed array used when these are read in bulk; every slot starts as null.
         */
        override fun newArray(size: Int): Array<BaseContentPeriod?> = arrayOfNulls(size)
    }
}
