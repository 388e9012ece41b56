/*
 * Holds one activity record received as a response and lets it be passed between Android
 * components as a Parcelable. The secondary constructor rebuilds the object by reading values in
 * exactly the order writeToParcel writes them. Nullable values are stored as a presence int (0 for
 * null, 1 for present) followed by the value. Booleans are stored as ints of 1 or 0. Nested
 * objects and tag entries are written and read by their own writeToParcel and CREATOR methods.
 */
package com.talsazo.hrd.data.model.response.success.activity

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseProgressSnap
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

/**
 * The defaults on the boolean and capacity fields only apply when the object is built directly; a
 * parcel always supplies every value.
 */
data class Activity(
    val id: Int,
    val code: String?,
    val name: String,
    val label: String?,
    val overview: String?,
    val image: String?,
    val count_view: Int,
    val desc: String?,
    val condition: String?,
    val contact: String?,
    val duration_expire: Int?,
    val category: Category?,
    val provider: ContentProvider?,
    val content_period_enroll: BaseContentPeriod?,
    val transaction: Transaction?,
    val is_dependency: Boolean = false,
    val is_certificate: Boolean = false,
    val progress: BaseProgress?,
    val type_access: Int?,
    val count_transaction: Int?,
    val capacity: Int = 0,
    val type_enroll: Int?,
    val is_messenger: Boolean = false,
    val enroll_condition: BaseEnrollCondition?,
    val content_type: BaseContentType?,
    val tag_list: ArrayList<BaseTagType.TagContent>?,
    val progress_snap: BaseProgressSnap?,
    val is_added_playlist: Boolean = false,
    val is_allow_cancel: Boolean = false,
    val is_recommended: Boolean = false,
    val is_requested: Boolean = false,
    val is_mandatory: Boolean? = false
) : Parcelable {
    /**
     * Each read here must match one write in writeToParcel, in the same position and of the same
     * kind. Adding, removing or reordering a field on one side only shifts every later read and
     * corrupts the rest of the object. The name is read with !!, so a null string at that position
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else Category.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else ContentProvider.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else BaseContentPeriod.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else Transaction.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else BaseProgress.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else BaseEnrollCondition.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else BaseContentType.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let {
            // A flag of 0 means the list was null, which is different from an empty list; an empty
            // list is written as 1 followed by a size of 0.
            if (it == 0) null else {
                // presence flag is followed by the element count, then each element
                val size = parcel.readInt()
                // The list is created with the stored size as its capacity, and entries are read
                // in order until that count is reached.
                ArrayList<BaseTagType.TagContent>(size).apply {
                    for (index in 0 until size) {
                        add(BaseTagType.TagContent.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.readInt().let { if (it == 0) null else BaseProgressSnap.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
    ) {
    }

    /**
     * Writes the fields in the fixed order that the Parcel constructor reads them back. Nested
     * objects are passed the same flags they were given.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(label)
        parcel.writeString(overview)
        parcel.writeString(image)
        parcel.writeInt(count_view)
        parcel.writeString(desc)
        parcel.writeString(condition)
        parcel.writeString(contact)
        // A nullable Int takes one int when null and two when present. For example, a
        // duration_expire of 30 becomes 1, 30, while null becomes a single 0.
        if (duration_expire == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(duration_expire)
        }
        // For nested objects, the presence flag comes first and then the object's own fields, so
        // the reader knows whether to call that type's CREATOR.
        if (category == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        if (provider == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            provider.writeToParcel(parcel, flags)
        }
        if (content_period_enroll == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            content_period_enroll.writeToParcel(parcel, flags)
        }
        if (transaction == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
        // Non-null booleans need no presence flag: true is written as 1 and false as 0.
        parcel.writeInt(if (is_dependency) 1 else 0)
        parcel.writeInt(if (is_certificate) 1 else 0)
        if (progress == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        if (type_access == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type_access)
        }
        if (count_transaction == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(count_transaction)
        }
        parcel.writeInt(capacity)
        if (type_enroll == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type_enroll)
        }
        parcel.writeInt(if (is_messenger) 1 else 0)
        if (enroll_condition == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            enroll_condition.writeToParcel(parcel, flags)
        }
        if (content_type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
        // The element count is written between the flag and the elements, so the reader knows how
        // many TagContent entries to read.
        if (tag_list == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tag_list.size)
            tag_list.forEach { it.writeToParcel(parcel, flags) }
        }
        if (progress_snap == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            progress_snap.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (is_added_playlist) 1 else 0)
        parcel.writeInt(if (is_allow_cancel) 1 else 0)
        parcel.writeInt(if (is_recommended) 1 else 0)
        parcel.writeInt(if (is_requested) 1 else 0)
        // is_mandatory is a nullable Boolean, so it takes two ints when present. For example,
        // false becomes 1, 0, true becomes 1, 1, and null becomes a single 0.
        if (is_mandatory == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_mandatory) 1 else 0)
        }
    }

    /**
     * Returns 0, meaning the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to rebuild Activity instances from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<Activity> {
        override fun createFromParcel(parcel: Parcel): Activity {
            return Activity(parcel)
        }

        /**
         * Returns an array of the requested length with every slot set to null, for the framework
         * to fill.
         */
        override fun newArray(size: Int): Array<Activity?> {
            return arrayOfNulls(size)
        }
    }
}
