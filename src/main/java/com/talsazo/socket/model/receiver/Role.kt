/*
 * Carries a role's numeric id and name across Android component boundaries as a Parcelable, with
 * CREATOR rebuilding it from a Parcel.
 */
package com.talsazo.socket.model.receiver

import android.os.Parcel
import android.os.Parcelable

data class Role(val id: Int, val name: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Role> {
        override fun createFromParcel(parcel: Parcel): Role {
            // Reads the int and then the string, the same order writeToParcel writes them; a null
            // name makes the !! throw.
            return Role(
                    parcel.readInt(),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Role?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }
}
