/*
 * Identification status holding a Checkpoint list plus lock, reset and logout flags, and
 * Parcelable for passing between Android components. Its ten constructor values are written in
 * order with writeValue and read back positionally; each nested checkpoint goes through
 * Checkpoint's own Parcelable code.
 */
package com.talsazo.hrd.data.model.response.success.identification

import android.os.Parcel
import android.os.Parcelable

/**
 * id and checkpoint_list are non-null, with defaults 0 and an empty list, and the reader restores
 * these defaults if it reads null.
 */
data class IdentifyStatus(
    val status: Int? = null,
    val id: Int = 0,
    val checkpoint_list: List<Checkpoint> = emptyList(),
    val is_locked: Boolean? = null,
    val datetime_unlock: String? = null,
    val identification_is_verify: Boolean? = null,
    val is_reset: Boolean? = null,
    val is_canceled: Boolean? = null,
    val is_complete_take_photo: Boolean? = null,
    val is_auto_logout: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(status)
        out.writeValue(id)
        // writeValue writes the list element by element, and each Checkpoint is flattened by its
        // own writeToParcel.
        out.writeValue(checkpoint_list)
        out.writeValue(is_locked)
        out.writeValue(datetime_unlock)
        out.writeValue(identification_is_verify)
        out.writeValue(is_reset)
        out.writeValue(is_canceled)
        out.writeValue(is_complete_take_photo)
        out.writeValue(is_auto_logout)
    }

    companion object CREATOR : Parcelable.Creator<IdentifyStatus> {
        /**
         * The List<Checkpoint> cast cannot be checked at runtime because of type erasure, so
         * element types are not verified here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): IdentifyStatus {
            // This loader lets readValue find Checkpoint.CREATOR when it rebuilds the list
            // elements.
            val loader = IdentifyStatus::class.java.classLoader
            return IdentifyStatus(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as List<Checkpoint>? ?: emptyList(),
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        override fun newArray(size: Int): Array<IdentifyStatus?> = arrayOfNulls(size)
    }
}
