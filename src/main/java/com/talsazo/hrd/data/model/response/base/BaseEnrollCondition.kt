/*
 * Holds the enroll condition of a content item and makes it Parcelable by hand, with no code
 * generation. writeToParcel emits sixteen tagged values, and CREATOR.createFromParcel feeds them
 * back into the constructor by position. A new property therefore needs a write and a read added
 * at the same place in both lists.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

data class BaseEnrollCondition(
    val is_dependency: Boolean = false,
    val case: Int? = null,
    val is_clickable: Boolean = false,
    val content_request_id: Int? = null,
    val code: String = "",
    val color: String = "",
    val is_schedule: Boolean = false,
    val section_period: Boolean? = null,
    val count_success_transaction: Int? = null,
    val count_waiting_approve_transaction: Int? = null,
    val schedule: BaseContentPeriod? = null,
    val waiting_no: Int? = null,
    val is_show_button: Boolean? = null,
    val section_id: Int? = null,
    val slot_id: Int? = null,
    val checklist_id: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(is_dependency)
        out.writeValue(case)
        out.writeValue(is_clickable)
        out.writeValue(content_request_id)
        out.writeValue(code)
        out.writeValue(color)
        out.writeValue(is_schedule)
        out.writeValue(section_period)
        out.writeValue(count_success_transaction)
        out.writeValue(count_waiting_approve_transaction)
        // The nested BaseContentPeriod also goes through writeValue, so it must be a type Parcel
        // can marshal, such as a Parcelable, which is then stored with its class name.
        out.writeValue(schedule)
        out.writeValue(waiting_no)
        out.writeValue(is_show_button)
        out.writeValue(section_id)
        out.writeValue(slot_id)
        out.writeValue(checklist_id)
    }

    companion object CREATOR : Parcelable.Creator<BaseEnrollCondition> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BaseEnrollCondition {
            // readValue resolves any class name found in the parcel, such as a nested Parcelable,
            // through this loader, which is the one that loaded the app's own classes.
            val loader = BaseEnrollCondition::class.java.classLoader
            // Non-null properties are read as nullable and take their declared default through the
            // elvis operator, so a null in the parcel becomes false or an empty string. A shifted
            // position fails at run time: if writeToParcel swapped is_dependency and case, the
            // first read would meet an Int, and the Boolean? cast would throw ClassCastException.
            return BaseEnrollCondition(
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String? ?: "",
                parcel.readValue(loader) as String? ?: "",
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as BaseContentPeriod?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
            )
        }

        /**
         * Parcel calls this when it reads an array of this type; the slots start null and are
         * filled by createFromParcel.
         */
        override fun newArray(size: Int): Array<BaseEnrollCondition?> = arrayOfNulls(size)
    }
}
