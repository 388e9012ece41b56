/*
 * Wraps one instructor_id int as a Parcelable. It is a plain class rather than a data class.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

class MessageMemberRequest(val instructor_id: Int) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MessageMemberRequest> {
        override fun createFromParcel(parcel: Parcel): MessageMemberRequest {
            // Reads back the single int that writeToParcel wrote, so the two must stay in step if
            // fields are added.
            return MessageMemberRequest(parcel.readInt())
        }

        override fun newArray(size: Int): Array<MessageMemberRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(instructor_id)
    }

    override fun describeContents(): Int {
        return 0
    }
}
