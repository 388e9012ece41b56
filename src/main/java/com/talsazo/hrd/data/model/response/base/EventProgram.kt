package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventProgram(
    val name: String? = null,
    val id: Int? = null,
    @SerializedName("event_program_content_type") val eventProgramContentType: BaseContentType? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(name)
        out.writeValue(id)
        out.writeValue(eventProgramContentType)
    }

    companion object CREATOR : Parcelable.Creator<EventProgram> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): EventProgram {
            val loader = EventProgram::class.java.classLoader
            return EventProgram(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as BaseContentType?,
            )
        }

        override fun newArray(size: Int): Array<EventProgram?> = arrayOfNulls(size)
    }
}
