/*
 * Instructor record parsed from JSON and Parcelable for passing between components; Gson reads
 * isInitialized from is_initialized. The parcel holds the seven constructor values in declaration
 * order, each written with writeValue and read back positionally in createFromParcel.
 */
package com.talsazo.hrd.data.model.response.success.instructor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * id and account_id_list are non-null and default to 0 and an empty list; the reader reapplies
 * those defaults when it reads null.
 */
data class Instructor(
    val id: Int = 0,
    val image: String? = null,
    val name: String? = null,
    val position: String? = null,
    val account_id_list: List<Int> = emptyList(),
    val type: Int? = null,
    @SerializedName("is_initialized") val isInitialized: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(image)
        out.writeValue(name)
        out.writeValue(position)
        out.writeValue(account_id_list)
        out.writeValue(type)
        out.writeValue(isInitialized)
    }

    companion object CREATOR : Parcelable.Creator<Instructor> {
        /**
         * The List<Int> cast is unchecked because of type erasure, so element types are not
         * verified on read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Instructor {
            val loader = Instructor::class.java.classLoader
            return Instructor(
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Int>? ?: emptyList(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        override fun newArray(size: Int): Array<Instructor?> = arrayOfNulls(size)
    }
}
