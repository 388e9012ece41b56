/*
 * Pairs a challenge name with a key, both nullable, and implements Parcelable by hand so it can be
 * sent through a Parcel.
 */
package com.talsazo.hrd.data.model.response.success.criteria

import android.os.Parcel
import android.os.Parcelable

data class Challenges(
        val name: String ?,
        val key: String ?
):Parcelable
{
    companion object CREATOR:Parcelable.Creator<Challenges>{
        override fun createFromParcel(parcel: Parcel): Challenges {
            return Challenges(parcel)
        }

        override fun newArray(size: Int): Array<Challenges?> {
            return arrayOfNulls(size)
        }

    }
    // Reads the name and then the key, mirroring writeToParcel; a null string written comes back
    // as null.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(key)

    }

    override fun describeContents(): Int {
        return 0
    }
}
