/*
 * Moves a sync-progress record through an Android Parcel, with nested Progress entries that may
 * each point to a ParentContent. Each class pairs a writeToParcel with a CREATOR that reads the
 * same values in the same order. The outer write calls Progress.writeToParcel once per list entry,
 * which in turn calls ParentContent.writeToParcel, and the reads descend the same way. Because
 * reads are positional, adding or reordering a field means changing both sides of that class
 * together.
 */
package com.talsazo.hrd.data.model.response.success.syncprogress

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

data class SyncProgress(
    val id: Int,
    val content_type: BaseContentType?,
    val name: String?,
    val transaction: Transaction?,
    val progress_list: ArrayList<Progress>?
) : Parcelable {

    // Nullable values are written with a leading 0/1 presence flag; the list follows its flag with its size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        if (content_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
        // There is no flag here: writeString handles null itself and readString gives it back as
        // null.
        parcel.writeString(name)
        if (transaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
        if (progress_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For a list of two entries the stream holds 1, 2, then the two Progress records. An
            // empty list is 1, 0, and null is just 0.
            parcel.writeInt(progress_list.size)
            for (progress in progress_list) {
                progress.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyncProgress> {
        override fun createFromParcel(parcel: Parcel): SyncProgress {
            val id = parcel.readInt()
            val contentType = if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel)
            val name = parcel.readString()
            val transaction = if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel)
            // This stays null unless the presence flag is nonzero, so a null list comes back as
            // null and an empty one as an empty ArrayList.
            var list: ArrayList<Progress>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Capacity is set to the size read from the parcel before the entries are added.
                list = ArrayList(size)
                repeat(size) {
                    // Each call must consume exactly one Progress record so the next one starts at
                    // the right position.
                    list.add(Progress.CREATOR.createFromParcel(parcel))
                }
            }
            return SyncProgress(id, contentType, name, transaction, list)
        }

        override fun newArray(size: Int): Array<SyncProgress?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One progress entry. status and percent are optional, and each travels behind its own flag.
     */
    data class Progress(
        val id: Int,
        val parent_content: ParentContent?,
        val status: Int?,
        val status_label: String?,
        val percent: Float?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            if (parent_content == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parent_content.writeToParcel(parcel, flags)
            }
            if (status == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // A status of 2 is written as 1 then 2.
                parcel.writeInt(status)
            }
            // status_label is nullable but has no flag, relying on writeString to encode null.
            parcel.writeString(status_label)
            if (percent == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(percent)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Progress> {
            override fun createFromParcel(parcel: Parcel): Progress {
                // The argument order matches the write order field by field.
                return Progress(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else ParentContent.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<Progress?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The content a Progress entry belongs to. name has no flag, like status_label, while
     * section_id and content_type take flags.
     */
    data class ParentContent(
        val id: Int,
        val name: String?,
        val section_id: Int?,
        val content_type: BaseContentType?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            if (section_id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(section_id)
            }
            if (content_type == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                content_type.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ParentContent> {
            override fun createFromParcel(parcel: Parcel): ParentContent {
                // The content_type test is written as != 0 rather than == 0, but it reads the same
                // flag with the same meaning.
                return ParentContent(
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) BaseContentType.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<ParentContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
