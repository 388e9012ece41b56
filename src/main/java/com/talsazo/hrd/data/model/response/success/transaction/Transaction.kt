/*
 * Models a transaction record with status, period, progress, an optional form reference and
 * arbitrary content, and makes it Parcelable so that Survey can carry it inside its own parcel.
 * writeToParcel and CREATOR.createFromParcel form a pair that must list the same fourteen values
 * in the same order. Form is parcelled the same way, as a nested value.
 */
package com.talsazo.hrd.data.model.response.success.transaction

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseProgressSnap
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseContentType

/**
 * Every property is nullable with a null default. Because content is typed Any?, the object it
 * holds at runtime decides whether the parcel round trip works.
 */
data class Transaction(
    val content: Any? = null,
    val progress: BaseProgress? = null,
    val content_type: BaseContentType? = null,
    val type_learning_path: Int? = null,
    val status: Int? = null,
    val method_label: String? = null,
    val is_allow_start: Boolean? = null,
    val form: Form? = null,
    val datetime_start: String? = null,
    val content_request: Int? = null,
    val datetime_end: String? = null,
    val status_label: String? = null,
    val id: Int? = null,
    val progress_snap: BaseProgressSnap? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue accepts only types that Parcel knows, such as strings, numbers, maps, lists
        // and Parcelables; any other object in content makes it throw a RuntimeException while
        // parcelling.
        out.writeValue(content)
        out.writeValue(progress)
        out.writeValue(content_type)
        out.writeValue(type_learning_path)
        out.writeValue(status)
        out.writeValue(method_label)
        out.writeValue(is_allow_start)
        out.writeValue(form)
        out.writeValue(datetime_start)
        out.writeValue(content_request)
        out.writeValue(datetime_end)
        out.writeValue(status_label)
        out.writeValue(id)
        out.writeValue(progress_snap)
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Transaction {
            // Class loader for nested Parcelable values such as Form, and for any Parcelable
            // stored in content.
            val loader = Transaction::class.java.classLoader
            // content comes back as whatever readValue produced, for example a written Map returns
            // as a HashMap, with no type check; the other thirteen reads follow the write order.
            return Transaction(
                parcel.readValue(loader) as Any?,
                parcel.readValue(loader) as BaseProgress?,
                parcel.readValue(loader) as BaseContentType?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Form?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as BaseProgressSnap?,
            )
        }

        override fun newArray(size: Int): Array<Transaction?> = arrayOfNulls(size)
    }

    /**
     * Holds only the id of a form; it is parcelled as one value, and a null id stays null.
     */
    data class Form(
        val id: Int? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
        }

        companion object CREATOR : Parcelable.Creator<Form> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Form {
                val loader = Form::class.java.classLoader
                return Form(
                    parcel.readValue(loader) as Int?,
                )
            }

            override fun newArray(size: Int): Array<Form?> = arrayOfNulls(size)
        }
    }
}
