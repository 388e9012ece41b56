/*
 * Carries an action code and a link between Android components by writing both into a Parcel and
 * rebuilding them through the CREATOR object that Android looks up on the class.
 */
package com.talsazo.hrd.data.model.response.success.version

import android.os.Parcel
import android.os.Parcelable

data class Version(val action: Int,
                   val link: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(action)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Version> {
        override fun createFromParcel(parcel: Parcel): Version {
            // Reads in the same order writeToParcel wrote, and a null link throws here.
            return Version(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Version?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Version> = Creator()
    }

}
