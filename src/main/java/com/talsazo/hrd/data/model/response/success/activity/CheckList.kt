/*
 * Describes one checklist item parsed from JSON and carried between Android components as a
 * Parcel. writeToParcel emits 16 values with writeValue, and CREATOR reads them back by position.
 * A new field therefore needs a matching write and read at the same index. Nested objects
 * (progress, room, attachments, materials) must be types Parcel can write.
 */
package com.talsazo.hrd.data.model.response.success.activity

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseAttachment

/**
 * id and the four non-null Booleans keep their defaults when the JSON omits them; every other
 * field stays null.
 */
data class CheckList(
    val id: Int = 0,
    val progress: BaseProgress? = null,
    val is_check_by_check_in: Boolean = false,
    val is_check_by_verifying_by_admin: Boolean = false,
    val is_attach_file: Boolean = false,
    val upload_list: ArrayList<BaseAttachment>? = null,
    val number: Int? = null,
    val name: String? = null,
    val is_required: Boolean = false,
    val location: Int? = null,
    val room: com.talsazo.hrd.data.model.response.success.classes.Room? = null,
    val pass_score: String? = null,
    val full_score: String? = null,
    val inspector_list: String? = null,
    val material_list: List<com.talsazo.hrd.data.model.response.success.material.Slot>? = null,
    val desc: String? = null,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are in the parcel.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(progress)
        out.writeValue(is_check_by_check_in)
        out.writeValue(is_check_by_verifying_by_admin)
        out.writeValue(is_attach_file)
        // writeValue writes a list as a list, so readValue returns an ArrayList. That is why the
        // ArrayList cast in CREATOR holds.
        out.writeValue(upload_list)
        out.writeValue(number)
        out.writeValue(name)
        out.writeValue(is_required)
        out.writeValue(location)
        // room is the Parcelable classes.Room, so it is written through Room.writeToParcel as a
        // name and then a location.
        out.writeValue(room)
        out.writeValue(pass_score)
        out.writeValue(full_score)
        out.writeValue(inspector_list)
        out.writeValue(material_list)
        out.writeValue(desc)
    }

    companion object CREATOR : Parcelable.Creator<CheckList> {
        /**
         * Generic casts such as ArrayList<BaseAttachment> check only the list type at runtime, not
         * its elements, hence the suppression.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CheckList {
            // CheckList's class loader lets readValue find the nested Parcelable classes.
            val loader = CheckList::class.java.classLoader
            // Reads three to five are the check-in, admin-verify and attach-file flags. Their
            // elvis falls back to false only if a null arrives, because writeToParcel never writes
            // null for these non-null fields.
            return CheckList(
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as BaseProgress?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as ArrayList<BaseAttachment>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as com.talsazo.hrd.data.model.response.success.classes.Room?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<com.talsazo.hrd.data.model.response.success.material.Slot>?,
                parcel.readValue(loader) as String?,
            )
        }

        /**
         * Lets Parcel allocate typed CheckList arrays filled with null.
         */
        override fun newArray(size: Int): Array<CheckList?> = arrayOfNulls(size)
    }
}
