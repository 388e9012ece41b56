/*
 * Wraps a single required integer count so it can be passed through an Android Parcel as one int,
 * written and read back in the same place.
 */
package com.talsazo.hrd.data.model.response.success.notification

import android.os.Parcel
import android.os.Parcelable

data class NotificationCount (
    val count: Int
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * count is a non-null Int, so no presence flag is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationCount> = object : Parcelable.Creator<NotificationCount> {
            override fun createFromParcel(source: Parcel): NotificationCount = NotificationCount(source)
            override fun newArray(size: Int): Array<NotificationCount?> = arrayOfNulls(size)
        }
    }
}
