/*
 * Moves an event program, including an optional nested content type, through an Android Parcel.
 * The nullable id and the nested object each get a 1/0 presence marker first. createFromParcel
 * reads that marker to decide whether a value follows, so both methods must keep the same field
 * order.
 */
package com.talsazo.hrd.data.model.response.success.calendar

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType

data class EventProgram (val id: Int?,
                         val name: String?,
                         val code : String?,
                         val img : String?,
                         val content_type : BaseContentType?
)
    : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The marker keeps null apart from a real id of 0: null writes just 0, while id 7
            // writes 1 then 7.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(name)
            writeString(code)
            writeString(img)
            if (content_type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The content type's fields go inline right after the marker, and the
                // BaseContentType creator below reads them back from that same position.
                content_type.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EventProgram> {
        override fun createFromParcel(parcel: Parcel): EventProgram {
            return EventProgram(
                if (parcel.readInt() == 0) null
                else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) BaseContentType.CREATOR.createFromParcel(parcel)
                else null
            )
        }

        override fun newArray(size: Int): Array<EventProgram?> {
            return arrayOfNulls(size)
        }
    }
}
