/*
 * Holds one points record, with optional achievement and challenge objects, and moves it through a
 * Parcel. writeToParcel emits the fields in declaration order and puts an int flag before each
 * nullable one. The parcel constructor reads them back in exactly that order, so a field that is
 * added or moved must be changed in both places together. The nested achievement and challenge
 * objects are written inline by their own writeToParcel and rebuilt through their CREATOR.
 */
package com.talsazo.hrd.data.model.response.success.criteria

import android.os.Parcel
import android.os.Parcelable

data class CriteriaResult(
    val total_point: Long?,
    val point: Long,
    val multiplier: Int?,
    val achievement: Achievment?,
    val achievement_id: Int,
    val challenge: Challenges?,
    val challenge_id: Int?,
    val is_display: Boolean?,
    val datetime_create:String? = "",
    val is_available:Boolean
) : Parcelable{
    /**
     * Each if reads the presence flag first; a 0 skips the value, so the next read starts on the
     * following field. datetime_create has no flag and can come back null.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else Achievment.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else Challenges.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt() != 0) {
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (total_point == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(total_point)
        }
        parcel.writeLong(point)
        if (multiplier == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(multiplier)
        }
        if (achievement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            achievement.writeToParcel(parcel, flags)
        }
        parcel.writeInt(achievement_id)
        if (challenge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            challenge.writeToParcel(parcel, flags)
        }
        if (challenge_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(challenge_id)
        }
        if (is_display == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int: true becomes flag 1 then 1, false becomes flag 1
            // then 0, and null is just flag 0.
            parcel.writeInt(if (is_display) 1 else 0)
        }
        parcel.writeString(datetime_create)
        // is_available is non-null, so it needs no presence flag.
        parcel.writeInt(if (is_available) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CriteriaResult> {
        override fun createFromParcel(parcel: Parcel): CriteriaResult {
            return CriteriaResult(parcel)
        }

        override fun newArray(size: Int): Array<CriteriaResult?> {
            return arrayOfNulls(size)
        }
    }
}
