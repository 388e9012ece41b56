/*
 * Models a live entry parsed from JSON and passed in a Parcel. status, count_reaction and
 * is_reaction are var, so callers can update them in place, and the updated values are what
 * writeToParcel writes. The parcel holds ten values in constructor order.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable

/**
 * Only id is non-null, defaulting to 0; everything else is null when its key is missing.
 */
data class Live(
    var status: Int? = null,
    var count_reaction: Int? = null,
    val url: String? = null,
    var is_reaction: Boolean? = null,
    val datetime_start: String? = null,
    val id: Int = 0,
    val duration: Int? = null,
    val status_label: String? = null,
    val label: String? = null,
    val is_disable: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // status leads the parcel, so CREATOR's first read is the Int? status, not id.
        out.writeValue(status)
        out.writeValue(count_reaction)
        out.writeValue(url)
        out.writeValue(is_reaction)
        out.writeValue(datetime_start)
        // id is the sixth value, and CREATOR reads it at the same position with a 0 fallback.
        out.writeValue(id)
        out.writeValue(duration)
        out.writeValue(status_label)
        out.writeValue(label)
        out.writeValue(is_disable)
    }

    companion object CREATOR : Parcelable.Creator<Live> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Live {
            // Live's class loader is passed to each readValue call, although every value here is a
            // boxed primitive or a String.
            val loader = Live::class.java.classLoader
            return Live(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        /**
         * Lets Parcel allocate typed Live arrays filled with null.
         */
        override fun newArray(size: Int): Array<Live?> = arrayOfNulls(size)
    }
}
