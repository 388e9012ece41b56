/*
 * Carries an achievement group's name, description and code as nullable strings, and lets Android
 * move it through a Parcel by writing and reading the three strings in one fixed order.
 */
package com.talsazo.hrd.data.model.response.success.criteria

import android.os.Parcel
import android.os.Parcelable

data class Acheivement_Group(
        val name: String ?,
        val desc: String ?,
        val code: String ?
):Parcelable
{
    companion object CREATOR:Parcelable.Creator<Acheivement_Group>{
        override fun createFromParcel(parcel: Parcel): Acheivement_Group {
            return Acheivement_Group(parcel)
        }

        override fun newArray(size: Int): Array<Acheivement_Group?> {
            return arrayOfNulls(size)
        }

    }
    // Reads the fields in the same order writeToParcel writes them, so swapping two lines would
    // put values into the wrong properties.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(desc)
        out.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }
}
