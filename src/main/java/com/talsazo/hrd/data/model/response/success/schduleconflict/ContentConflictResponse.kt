/*
 * Holds a conflict response with override and cancel flags, the conflicting content, a results
 * list, cancel reasons, status, form and transaction, and makes it Parcelable along with its
 * nested Form. writeToParcel writes the twelve fields through Parcel.writeValue, and CREATOR reads
 * them back in the same order. When a slot holds null, CREATOR applies the constructor defaults.
 * content and results hold ContentConflict values, which are themselves Parcelable and are rebuilt
 * with this class's loader.
 */
package com.talsazo.hrd.data.model.response.success.schduleconflict

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.base.BaseContentType

/**
 * is_override, is_cancelable, content and results are non-null, defaulting to false, false, an
 * empty ContentConflict and an empty list; every other field may be null.
 */
data class ContentConflictResponse(
    val is_override: Boolean = false,
    val is_cancelable: Boolean = false,
    val total: Int? = null,
    val content: ContentConflict = ContentConflict(),
    val results: ArrayList<ContentConflict> = ArrayList(),
    @SerializedName("cancel_reason_list") var cancelReasonList: ArrayList<ChoiceCancelContent>? = null,
    val status: Int? = null,
    val form: Form? = null,
    val name: String? = null,
    val id: Int? = null,
    val content_type: BaseContentType? = null,
    val transaction: Transaction? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(is_override)
        out.writeValue(is_cancelable)
        out.writeValue(total)
        out.writeValue(content)
        // results is written as a list; each ContentConflict in it is stored as a Parcelable and
        // rebuilt by ContentConflict.CREATOR when read.
        out.writeValue(results)
        out.writeValue(cancelReasonList)
        out.writeValue(status)
        out.writeValue(form)
        out.writeValue(name)
        out.writeValue(id)
        out.writeValue(content_type)
        out.writeValue(transaction)
    }

    companion object CREATOR : Parcelable.Creator<ContentConflictResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ContentConflictResponse {
            val loader = ContentConflictResponse::class.java.classLoader
            // For example, if slot 4 held null, content becomes ContentConflict() with id 0 rather
            // than null.
            return ContentConflictResponse(
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as ContentConflict? ?: ContentConflict(),
                parcel.readValue(loader) as ArrayList<ContentConflict>? ?: ArrayList(),
                parcel.readValue(loader) as ArrayList<ChoiceCancelContent>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Form?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as BaseContentType?,
                parcel.readValue(loader) as Transaction?,
            )
        }

        override fun newArray(size: Int): Array<ContentConflictResponse?> = arrayOfNulls(size)
    }

    /**
     * Carries only a nullable form id, parcelled as a single slot.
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
