/*
 * Holds two Material lists, session_all and session_list, that can travel through a Parcel, for
 * example in an Intent extra or a Bundle. Each list is written whole by writeValue, and the same
 * list type comes back on read.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable

data class SessionMaterial(
    val session_all: List<com.talsazo.hrd.data.model.response.success.material.Material> = emptyList(),
    val session_list: List<com.talsazo.hrd.data.model.response.success.material.Material> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each Material in the list is also written by writeValue. Material must therefore be a
        // type Parcel can write, such as a Parcelable; otherwise this call throws.
        out.writeValue(session_all)
        out.writeValue(session_list)
    }

    companion object CREATOR : Parcelable.Creator<SessionMaterial> {
        /**
         * The suppression covers the casts to a generic List, which erasure keeps from being
         * checked. A list written by writeValue comes back as an ArrayList.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SessionMaterial {
            val loader = SessionMaterial::class.java.classLoader
            return SessionMaterial(
                parcel.readValue(loader) as List<com.talsazo.hrd.data.model.response.success.material.Material>? ?: emptyList(),
                parcel.readValue(loader) as List<com.talsazo.hrd.data.model.response.success.material.Material>? ?: emptyList(),
            )
        }

        override fun newArray(size: Int): Array<SessionMaterial?> = arrayOfNulls(size)
    }
}
