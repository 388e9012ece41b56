/*
 * Describes one progress-log entry recording an action and its old and new status, completion
 * percentage, content type and creation time, and passes it between Android components as a
 * Parcelable. Every nullable field is written as an int flag, 0 for absent and 1 for present,
 * followed by the value only when present. Strings skip the flag because writeString and
 * readString carry nulls themselves. Creator reads the fields back in the same order, so adding or
 * reordering a field means changing both methods together.
 */
package com.talsazo.hrd.data.model.response.success.progresslog

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType

data class ProgressResult(
    val no: Int?,
    val action_type: Int?,
    val action_type_label: String?,
    val status_old: Int?,
    val status_old_label: String?,
    val status_new: Int?,
    val status_new_label: String?,
    val content_type: BaseContentType?,
    val content_name: String?,
    val percent_old: Int?,
    val percent_new: Int?,
    val datetime_create: String?,
    val type: Int? = null
) : Parcelable {
    /**
     * A result of 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (no == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(no)
        }
        if (action_type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(action_type)
        }
        dest.writeString(action_type_label)
        if (status_old == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status_old)
        }
        dest.writeString(status_old_label)
        if (status_new == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status_new)
        }
        dest.writeString(status_new_label)
        // The content type writes its own fields through its writeToParcel, so its layout sits
        // inside this object's layout, right after the flag.
        if (content_type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content_type.writeToParcel(dest, flags)
        }
        dest.writeString(content_name)
        if (percent_old == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(percent_old)
        }
        if (percent_new == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(percent_new)
        }
        dest.writeString(datetime_create)
        // The optional type field comes last, so the reader takes it as the final value.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
    }

    class Creator : Parcelable.Creator<ProgressResult> {
        override fun createFromParcel(parcel: Parcel): ProgressResult {
            // Kotlin evaluates arguments from left to right, so each read here matches the write
            // at the same position in writeToParcel; for example, a flag of 1 followed by 50 gives
            // percent_old 50.
            return ProgressResult(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Android calls this to get a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<ProgressResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android's unparcelling looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressResult> = Creator()
    }
}
