/*
 * Level id and name carried through a Parcel, where either value may be null. The id is preceded
 * by a 0/1 presence flag, and the name is written as a nullable string.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

data class BaseContentLevel(
    val id: Int?,
    var name: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<BaseContentLevel> {
        /**
         * The read order mirrors writeToParcel: flag, optional id, then name. For example, flag 1
         * followed by 7 gives id 7, while flag 0 gives null and moves straight to the name.
         */
        override fun createFromParcel(parcel: Parcel): BaseContentLevel {
            return BaseContentLevel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BaseContentLevel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BaseContentLevel> = Creator()
    }
}
