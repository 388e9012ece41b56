/*
 * Models one class entry: its type, provider, instructors, schedule, capacity, enrollment and
 * check-in flags. It is parsed from JSON by field name and passed between components in a Parcel.
 * writeToParcel writes all 49 constructor values with writeValue, and CREATOR reads them back in
 * the same order, casting each to its parameter type. Six non-null fields get an elvis default on
 * read: id, capacity and four Booleans. Any new constructor field needs a write and a read at the
 * same position.
 */
package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.base.EventProgram
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentLevel

/**
 * transaction is the only var, so it can be replaced after parsing, and writeToParcel writes
 * whatever it holds at that moment. Since it is a data-class property, changing it also changes
 * equals and hashCode.
 */
data class Classes(
    val id: Int = 0,
    val content_type: BaseContentType? = null,
    val name: String? = null,
    val image: String? = null,
    val provider: ContentProvider? = null,
    val instructor_list: ArrayList<Instructor>? = null,
    var transaction: Transaction? = null,
    val enroll_condition: BaseEnrollCondition? = null,
    val count_view: Int? = null,
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val extra: BaseTagType? = null,
    val tag_list: List<BaseTagType.TagContent>? = null,
    val content_level: BaseContentLevel? = null,
    val event_program: EventProgram? = null,
    val batch: String? = null,
    val category: Category? = null,
    val code: String? = null,
    val is_mandatory: Boolean? = null,
    val duration: Int? = null,
    val capacity: Int = 0,
    val content_period: BaseContentPeriod? = null,
    val is_allow_cancel: Boolean = false,
    val label: String? = null,
    val room: String? = null,
    val location: String? = null,
    val count_transaction: Int? = null,
    val is_added_playlist: Boolean = false,
    val is_requested: Boolean = false,
    val is_recommended: Boolean = false,
    val count_additional: Int? = null,
    val count_survey: Int? = null,
    val desc: String? = null,
    val condition: String? = null,
    val contact: String? = null,
    val count_content: Int? = null,
    val count_upcoming: Int? = null,
    val count_ongoing: Int? = null,
    val is_certificate: Boolean? = null,
    val session_type_list: List<Int>? = null,
    val count_past: Int? = null,
    val is_cancel: Boolean? = null,
    val is_session_reserved: Boolean? = null,
    val is_allow_reserve: Boolean? = null,
    val is_enrolled_by_session: Boolean? = null,
    val room_list: List<Room>? = null,
    val is_display_check_in_button: Boolean? = null,
    val is_allow_check_in: Boolean? = null,
    val datetime_allow_check_in: String? = null,
) : Parcelable {
    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(content_type)
        out.writeValue(name)
        out.writeValue(image)
        out.writeValue(provider)
        // instructor_list is written as a list and comes back from readValue as an ArrayList,
        // which matches the cast in CREATOR.
        out.writeValue(instructor_list)
        out.writeValue(transaction)
        out.writeValue(enroll_condition)
        out.writeValue(count_view)
        // datetime_start and datetime_end are both String?. Swapping their order here would not
        // fail any cast; the two times would just trade places.
        out.writeValue(datetime_start)
        out.writeValue(datetime_end)
        out.writeValue(extra)
        out.writeValue(tag_list)
        out.writeValue(content_level)
        out.writeValue(event_program)
        out.writeValue(batch)
        out.writeValue(category)
        out.writeValue(code)
        out.writeValue(is_mandatory)
        // duration and then capacity are both Int values, so their order is guarded only by
        // matching CREATOR. capacity is read back with a 0 fallback because it is non-null.
        out.writeValue(duration)
        out.writeValue(capacity)
        out.writeValue(content_period)
        out.writeValue(is_allow_cancel)
        out.writeValue(label)
        // room here is a plain String, unlike room_list further down, which holds classes.Room
        // objects.
        out.writeValue(room)
        out.writeValue(location)
        out.writeValue(count_transaction)
        out.writeValue(is_added_playlist)
        out.writeValue(is_requested)
        out.writeValue(is_recommended)
        out.writeValue(count_additional)
        out.writeValue(count_survey)
        out.writeValue(desc)
        out.writeValue(condition)
        out.writeValue(contact)
        out.writeValue(count_content)
        // count_content, count_upcoming and count_ongoing are three adjacent Int? values. A
        // reordering among them would move counts between fields without any error.
        out.writeValue(count_upcoming)
        out.writeValue(count_ongoing)
        out.writeValue(is_certificate)
        out.writeValue(session_type_list)
        out.writeValue(count_past)
        out.writeValue(is_cancel)
        out.writeValue(is_session_reserved)
        out.writeValue(is_allow_reserve)
        out.writeValue(is_enrolled_by_session)
        // room_list holds Parcelable Room items, and each is written by Room.writeToParcel as a
        // name and then a location.
        out.writeValue(room_list)
        out.writeValue(is_display_check_in_button)
        out.writeValue(is_allow_check_in)
        // This is the last value, so CREATOR's final read must be the String? for
        // datetime_allow_check_in.
        out.writeValue(datetime_allow_check_in)
    }

    companion object CREATOR : Parcelable.Creator<Classes> {
        /**
         * List casts such as ArrayList<Instructor> are unchecked at runtime, so element types are
         * not verified on read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Classes {
            // The class loader of Classes lets readValue resolve nested Parcelable types such as
            // Transaction, Category and Room.
            val loader = Classes::class.java.classLoader
            // Positional rebuild: the 21st read is capacity, cast to Int? and defaulted to 0, and
            // the 23rd is is_allow_cancel, defaulted to false.
            return Classes(
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as BaseContentType?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as ContentProvider?,
                parcel.readValue(loader) as ArrayList<Instructor>?,
                parcel.readValue(loader) as Transaction?,
                parcel.readValue(loader) as BaseEnrollCondition?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as BaseTagType?,
                parcel.readValue(loader) as List<BaseTagType.TagContent>?,
                parcel.readValue(loader) as BaseContentLevel?,
                parcel.readValue(loader) as EventProgram?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Category?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as BaseContentPeriod?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as List<Int>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as List<Room>?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
            )
        }

        /**
         * Lets Parcel allocate typed Classes arrays filled with null.
         */
        override fun newArray(size: Int): Array<Classes?> = arrayOfNulls(size)
    }
}
