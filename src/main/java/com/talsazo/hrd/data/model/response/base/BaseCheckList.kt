/*
 * Checklist container sent through a Parcel. It writes the full-score count, then the list size,
 * then each CheckList in turn, and Creator reads them back in that same order.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.activity.CheckList

data class BaseCheckList(
    val count_full_score: Int = 0,
    val checklist_list: List<CheckList>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(count_full_score)
        out.writeInt(checklist_list.size)
        // Entries are written inline with no per-item marker, so CheckList.CREATOR must consume
        // exactly what each writeToParcel wrote.
        checklist_list.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<BaseCheckList> {
        override fun createFromParcel(parcel: Parcel): BaseCheckList {
            val countFullScore = parcel.readInt()
            val size = parcel.readInt()
            // The size read earlier pre-sizes the list and sets the repeat count; for example,
            // size 3 reads three entries, and size 0 gives an empty list.
            val list = ArrayList<CheckList>(size)
            repeat(size) {
                list.add(CheckList.CREATOR.createFromParcel(parcel))
            }
            return BaseCheckList(countFullScore, list)
        }

        override fun newArray(size: Int): Array<BaseCheckList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BaseCheckList> = Creator()
    }
}
