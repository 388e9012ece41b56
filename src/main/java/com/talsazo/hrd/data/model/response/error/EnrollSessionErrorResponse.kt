/*
 * Carries the sessions named in an enroll error across Android Parcels, writing a count and then
 * each session's name, and reading them back in that order.
 */
package com.talsazo.hrd.data.model.response.error

import android.os.Parcel
import android.os.Parcelable

data class EnrollSessionErrorResponse(
        val session_fully_reserved_list: List<Session>
) : Parcelable {
    data class Session(val name: String) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Session> {
            override fun createFromParcel(source: Parcel): Session {
                // Throws if the parcel holds a null string here, so each name must be written
                // non-null.
                return Session(source.readString()!!)
            }

            override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<EnrollSessionErrorResponse> {
        override fun createFromParcel(source: Parcel): EnrollSessionErrorResponse {
            // Reads the count written first by writeToParcel and rebuilds that many sessions; a
            // zero count gives an empty list.
            val length = source.readInt()
            val list = mutableListOf<Session>()
            repeat(length) {
                list.add(Session.createFromParcel(source))
            }
            return EnrollSessionErrorResponse(list)
        }

        override fun newArray(size: Int): Array<EnrollSessionErrorResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size must come before the entries, because createFromParcel reads it first to know
        // how many to rebuild.
        dest.writeInt(session_fully_reserved_list.size)
        session_fully_reserved_list.forEach { session ->
            session.writeToParcel(dest, flags)
        }
    }
}
