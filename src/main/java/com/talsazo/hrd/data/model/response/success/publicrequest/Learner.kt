/*
 * Describes a learner with name, contact and organisation fields and three expense amounts. It
 * makes the learner Parcelable by writing all fifteen fields through Parcel.writeValue and reading
 * them back in CREATOR in the same order. Every field is nullable, so a round trip keeps nulls
 * exactly and needs no fallbacks.
 */
package com.talsazo.hrd.data.model.response.success.publicrequest

import android.os.Parcel
import android.os.Parcelable

/**
 * room_expense, pocket_expense and clothes_expense are var, so they can change after construction;
 * writeToParcel copies whatever values they hold at the moment it runs.
 */
data class Learner(
    val first_name: String? = null,
    val last_name: String? = null,
    val image: String? = null,
    val code: String? = null,
    val email: String? = null,
    var room_expense: Int? = null,
    var pocket_expense: Int? = null,
    var clothes_expense: Int? = null,
    val id: Int? = null,
    val organization: String? = null,
    val evp: String? = null,
    val job_band: String? = null,
    val department: String? = null,
    val business: String? = null,
    val cost_center: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(first_name)
        out.writeValue(last_name)
        out.writeValue(image)
        out.writeValue(code)
        out.writeValue(email)
        out.writeValue(room_expense)
        out.writeValue(pocket_expense)
        out.writeValue(clothes_expense)
        out.writeValue(id)
        out.writeValue(organization)
        out.writeValue(evp)
        out.writeValue(job_band)
        out.writeValue(department)
        out.writeValue(business)
        out.writeValue(cost_center)
    }

    companion object CREATOR : Parcelable.Creator<Learner> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Learner {
            val loader = Learner::class.java.classLoader
            // Slots 6 to 8 are the three expense Ints and slot 9 is id, while the rest are
            // Strings, so a misordered write throws ClassCastException here.
            return Learner(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<Learner?> = arrayOfNulls(size)
    }
}
