/*
 * Describes a content entry with start and end times, name, type, status and ids. It makes the
 * entry Parcelable by writing its nine fields with Parcel.writeValue and reading them back in
 * CREATOR in the same order. content_type and id are non-null, defaulting to a BaseContentType
 * with null code and code_sub and to 0.
 */
package com.talsazo.hrd.data.model.response.success.schduleconflict

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentType

data class ContentConflict(
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val image: String? = null,
    val name: String? = null,
    val content_type: BaseContentType = BaseContentType(code = null, code_sub = null),
    val code: String? = null,
    val status_label: String? = null,
    val id: Int = 0,
    val transaction_id: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(datetime_start)
        out.writeValue(datetime_end)
        out.writeValue(image)
        out.writeValue(name)
        // content_type is written as a tagged value, so BaseContentType must be a type Parcel can
        // marshal.
        out.writeValue(content_type)
        out.writeValue(code)
        out.writeValue(status_label)
        out.writeValue(id)
        out.writeValue(transaction_id)
    }

    companion object CREATOR : Parcelable.Creator<ContentConflict> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ContentConflict {
            val loader = ContentConflict::class.java.classLoader
            // A null slot for content_type or id yields the same defaults as the constructor, so
            // both stay non-null after a round trip.
            return ContentConflict(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as BaseContentType? ?: BaseContentType(code = null, code_sub = null),
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Int?,
            )
        }

        override fun newArray(size: Int): Array<ContentConflict?> = arrayOfNulls(size)
    }
}
