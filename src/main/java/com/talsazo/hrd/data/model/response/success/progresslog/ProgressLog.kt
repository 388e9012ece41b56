/*
 * Carries one page of progress-log results with its paging links, counts and a filter update, and
 * moves them between Android components as a Parcelable. writeToParcel writes the scalar fields,
 * then the result list, then the nested FilterUpdate. Creator.createFromParcel reads the same
 * values back in exactly that order. The static CREATOR field links the two, so any change to a
 * field must be made in the same place in both methods.
 */
package com.talsazo.hrd.data.model.response.success.progresslog

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.filter.FilterUpdate

data class ProgressLog(
        val next: Int?,
        val next_url: String?,
        val previous: Int?,
        val previous_url: String?,
        val count: Int?,
        val page_size: Int?,
        val results: List<Any>,
        val filter_update: FilterUpdate
) : Parcelable {
    /**
     * Returning 0 reports that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a presence flag followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (next == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(next)
        }
        dest.writeString(next_url)
        if (previous == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(previous)
        }
        dest.writeString(previous_url)
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        if (page_size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(page_size)
        }
        // The count is written before the items so the reader knows how many readValue calls to
        // make; an empty list writes only 0.
        dest.writeInt(results.size)
        for (item in results) {
            dest.writeValue(item)
        }
        // The nested FilterUpdate is written last, so createFromParcel must read it only after all
        // the list items.
        filter_update.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<ProgressLog> {
        override fun createFromParcel(parcel: Parcel): ProgressLog {
            // For example, a flag of 0 yields null and consumes one int, while 1 followed by 7
            // yields 7 and consumes two.
            val next = if (parcel.readInt() == 0) null else parcel.readInt()
            val nextUrl = parcel.readString()
            val previous = if (parcel.readInt() == 0) null else parcel.readInt()
            val previousUrl = parcel.readString()
            val count = if (parcel.readInt() == 0) null else parcel.readInt()
            val pageSize = if (parcel.readInt() == 0) null else parcel.readInt()
            val size = parcel.readInt()
            // The list is typed Any? because readValue can return null, and it is cast to
            // List<Any> when the object is built.
            val results = ArrayList<Any?>(size)
            for (i in 0 until size) {
                // The class's own class loader is passed so that parcelled values of app-defined
                // types can be resolved.
                results.add(parcel.readValue(ProgressLog::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return ProgressLog(
                next,
                nextUrl,
                previous,
                previousUrl,
                count,
                pageSize,
                results as List<Any>,
                FilterUpdate.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Android uses this to allocate arrays of this type, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<ProgressLog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which Android's Parcelable mechanism
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressLog> = Creator()
    }
}
