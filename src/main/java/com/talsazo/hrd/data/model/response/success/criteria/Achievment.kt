/*
 * Holds an achievement's text fields plus an optional nested group and group id, and implements
 * Parcelable by hand. writeToParcel and the Parcel constructor must stay in step: each nullable
 * non-string field gets an int flag first, and the reader uses that flag to decide whether a value
 * follows.
 */
package com.talsazo.hrd.data.model.response.success.criteria

import android.os.Parcel
import android.os.Parcelable

data class Achievment(
        val name: String?,
        val desc: String?,
        val code: String?,
        val achievement_group: Acheivement_Group ?,
        val achievement_group_id: Int?
):Parcelable
{
    companion object CREATOR:Parcelable.Creator<Achievment>{
        override fun createFromParcel(parcel: Parcel): Achievment {
            return Achievment(parcel)
        }

        override fun newArray(size: Int): Array<Achievment?> {
            return arrayOfNulls(size)
        }

    }
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Acheivement_Group.createFromParcel(parcel),
    if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(desc)
        out.writeString(code)
        if (achievement_group==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            achievement_group.writeToParcel(out,flags)
        }
        // An id of 5 writes 1 then 5, while null writes only 0, so the reader takes one or two
        // ints.
        if (achievement_group_id==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(achievement_group_id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
