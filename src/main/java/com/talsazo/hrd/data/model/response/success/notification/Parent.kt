package com.talsazo.hrd.data.model.response.success.notification

import android.os.Parcel
import android.os.Parcelable

data class Parent(
    val learning_path_id: Int = 0,
    val learning_path_section_id: Int = 0,
    val is_schedule: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(learning_path_id)
        out.writeValue(learning_path_section_id)
        out.writeValue(is_schedule)
    }

    companion object CREATOR : Parcelable.Creator<Parent> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Parent {
            val loader = Parent::class.java.classLoader
            return Parent(
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Boolean? ?: false,
            )
        }

        override fun newArray(size: Int): Array<Parent?> = arrayOfNulls(size)
    }
}
