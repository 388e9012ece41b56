/*
 * Holds a group's name, images and members as a Parcelable. The private constructor must read
 * fields in exactly the order writeToParcel writes them: three strings, a 1 or 0 member flag, then
 * the size and each member if the flag is 1, then memberCount.
 */
package com.talsazo.hrd.data.model.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * When not passed, memberCount is the member list size plus one, so three members give 4 and a
 * null list gives 1.
 */
data class GroupModel(
    val name: String?,
    val imageUrl: String?,

    val imageKey: String?,
    var member: MutableList<PeopleModel>?,

    var memberCount: Int = (member.let { it?.size } ?: 0).plus(1)
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        (parcel.readInt() != 0).let {
            if(it) {
                val size = parcel.readInt()
                val members = mutableListOf<PeopleModel>()
                for(i in 0 until size) {
                    members.add(PeopleModel.CREATOR.createFromParcel(parcel))
                }
                members
            } else {
                null
            }
        },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(imageKey)
        if(member != null) {
            parcel.writeInt(1)
            parcel.writeInt(member!!.size)
            member!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // Written as stored, so a restored group keeps this value rather than recounting its
        // members.
        parcel.writeInt(memberCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupModel> {
        override fun createFromParcel(parcel: Parcel): GroupModel {
            return GroupModel(parcel)
        }

        override fun newArray(size: Int): Array<GroupModel?> {
            return arrayOfNulls(size)
        }
    }
}
