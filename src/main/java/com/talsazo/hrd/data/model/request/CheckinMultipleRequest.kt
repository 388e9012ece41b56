/*
 * Carries a list of check-in IDs through an Android Parcel, using a length prefix before the
 * elements.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class CheckinMultipleRequest(val checkin_id_list: List<Int>) : Parcelable {
    /**
     * Reads the count first and then that many ints, so an empty list, written as a single 0,
     * reads back as an empty list.
     */
    constructor(p: Parcel): this(arrayListOf<Int>().apply {
        val size = p.readInt()
        for(i in 0 until size) {
            add(p.readInt())
        }
    })
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the size before the elements so the reader knows how many ints follow; this order
     * must match the Parcel constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        checkin_id_list.apply {
            out.writeInt(size)
            forEach {
                out.writeInt(it)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckinMultipleRequest> {
        override fun createFromParcel(parcel: Parcel): CheckinMultipleRequest {
            return CheckinMultipleRequest(parcel)
        }

        override fun newArray(size: Int): Array<CheckinMultipleRequest?> {
            return arrayOfNulls(size)
        }
    }
}
