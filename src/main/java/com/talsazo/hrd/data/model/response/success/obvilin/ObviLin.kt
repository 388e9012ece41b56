/*
 * Carries one content record with dozens of mostly nullable fields and lets it cross Android
 * component boundaries as a Parcelable. writeToParcel pushes each field through Parcel.writeValue,
 * which tags every value with its type. The companion CREATOR reads the same slots back with
 * readValue and casts each result to the field's type. The nested TagContent follows the same
 * scheme and is what tag_list holds. The write order and the constructor argument order in
 * createFromParcel must stay identical, so adding, removing or reordering a field means changing
 * the class, writeToParcel and createFromParcel together.
 */
package com.talsazo.hrd.data.model.response.success.obvilin

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod

/**
 * Only id and the four flags is_added_playlist, is_requested, is_recommended and
 * enrollment_required have non-null types; every other field may be null, and all fields have
 * defaults so a no-argument construction works.
 */
data class ObviLin(
    val content_type: BaseContentType? = null,
    val id: Int = 0,
    val type: Int? = null,
    val transaction: Transaction? = null,
    val datetime_create: String? = null,
    val image: String? = null,
    val label: String? = null,
    val duration: Any? = null,
    val name: String? = null,
    val created_from: Int? = null,
    val provider: ContentProvider? = null,
    val created_by: UgcMainResponse.CreateBy? = null,
    val tag_list: ArrayList<ObviLin.TagContent>? = null,
    val datetime_update: String? = null,
    val name_content: String? = null,
    val is_added_playlist: Boolean = false,
    val is_requested: Boolean = false,
    val is_recommended: Boolean = false,
    val progress: BaseProgress? = null,
    val pdf: String? = null,
    val article: String? = null,
    val url: String? = null,
    val code: String? = null,
    val is_allow_download: Boolean? = null,
    val desc: String? = null,
    val enroll_condition: BaseEnrollCondition? = null,
    val is_discussion: Boolean? = null,
    val content_period_enroll: BaseContentPeriod? = null,
    val enrollment_required: Boolean = false,
    val uuid: String? = null,
    val page: Int? = null,
    val is_coniclex: Boolean? = null,
    val capacity: Int? = null,
    val count_view: Int? = null,
    val content: String? = null,
    val category: Category? = null,
    val instructor_list: List<Instructor>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each writeValue call writes a type tag followed by the value; a null field writes only a
        // null tag, which readValue turns back into null.
        out.writeValue(content_type)
        out.writeValue(id)
        out.writeValue(type)
        out.writeValue(transaction)
        out.writeValue(datetime_create)
        out.writeValue(image)
        out.writeValue(label)
        // duration is typed Any?, so writeValue picks the tag from the runtime type; the value
        // must be something Parcel can marshal, such as a String or a boxed number, or the call
        // throws.
        out.writeValue(duration)
        out.writeValue(name)
        out.writeValue(created_from)
        out.writeValue(provider)
        out.writeValue(created_by)
        // A list is written element by element through writeValue, so each TagContent is stored as
        // a Parcelable and rebuilt by its own CREATOR.
        out.writeValue(tag_list)
        out.writeValue(datetime_update)
        out.writeValue(name_content)
        out.writeValue(is_added_playlist)
        out.writeValue(is_requested)
        out.writeValue(is_recommended)
        out.writeValue(progress)
        out.writeValue(pdf)
        out.writeValue(article)
        out.writeValue(url)
        out.writeValue(code)
        out.writeValue(is_allow_download)
        out.writeValue(desc)
        out.writeValue(enroll_condition)
        out.writeValue(is_discussion)
        out.writeValue(content_period_enroll)
        out.writeValue(enrollment_required)
        out.writeValue(uuid)
        out.writeValue(page)
        out.writeValue(is_coniclex)
        out.writeValue(capacity)
        out.writeValue(count_view)
        out.writeValue(content)
        out.writeValue(category)
        out.writeValue(instructor_list)
    }

    companion object CREATOR : Parcelable.Creator<ObviLin> {
        /**
         * The generic list casts cannot check element types at runtime; only the outer ArrayList
         * or List type is verified, hence the suppressed warning.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ObviLin {
            // readValue needs a class loader to find the CREATOR of nested Parcelable values such
            // as TagContent; this class's own loader is used.
            val loader = ObviLin::class.java.classLoader
            // Arguments are positional and consumed in write order: slot 2 must be the Int id and
            // slot 8 the untyped duration. The elvis fallbacks give id 0 and the non-null flags
            // false if their slot holds null, while a value of the wrong type in a slot makes its
            // cast throw ClassCastException.
            return ObviLin(
                parcel.readValue(loader) as BaseContentType?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Transaction?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader),
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as ContentProvider?,
                parcel.readValue(loader) as UgcMainResponse.CreateBy?,
                parcel.readValue(loader) as ArrayList<ObviLin.TagContent>?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as BaseProgress?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as BaseEnrollCondition?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as BaseContentPeriod?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Category?,
                parcel.readValue(loader) as List<Instructor>?,
            )
        }

        /**
         * Required by Parcelable.Creator to build typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<ObviLin?> = arrayOfNulls(size)
    }

    /**
     * Tag entry held in tag_list, with a nullable id and name, parcelled as two slots in that
     * order.
     */
    data class TagContent(
        val id: Int? = null,
        val name: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
            out.writeValue(name)
        }

        companion object CREATOR : Parcelable.Creator<TagContent> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TagContent {
                val loader = TagContent::class.java.classLoader
                return TagContent(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<TagContent?> = arrayOfNulls(size)
        }
    }
}
