/*
 * Attachment record passed between Android components through a Parcel. writeToParcel writes id,
 * name, code, uuid, then a presence flag and source, and Creator.createFromParcel must read them
 * back in exactly that order.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

data class BaseAttachment(
    val id: Int = 0,
    var name: String = "",
    val code: String?,
    val uuid: String,
    val source: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(code)
        out.writeString(uuid)
        // A 0/1 flag comes before source so that null can be told apart from any integer; for
        // example, source 5 writes 1 then 5, and null writes only 0.
        if (source == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(source)
        }
    }

    class Creator : Parcelable.Creator<BaseAttachment> {
        /**
         * The non-null assertions on name and uuid throw if the parcel holds null in either
         * position.
         */
        override fun createFromParcel(parcel: Parcel): BaseAttachment {
            return BaseAttachment(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BaseAttachment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BaseAttachment> = Creator()
    }
}
