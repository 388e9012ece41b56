/*
 * Holds one course record from a success response and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel flattens the fields into a Parcel in one fixed sequence, and the
 * private Parcel constructor reads them back in exactly that sequence; the CREATOR companion is
 * the entry point Android calls to do the reading. Each nullable field is preceded by a presence
 * int, with 0 for null and 1 for a value. Each list is preceded by a presence int and then an
 * element count. The two methods share no state beyond the Parcel cursor, so their orders must
 * stay identical.
 */
package com.talsazo.hrd.data.model.response.success.course

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseProgressSnap
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

/**
 * Constructor parameters are positional in the Parcel constructor below, so adding, removing or
 * reordering a property here requires the same change in that constructor and in writeToParcel.
 * The non-null properties with defaults (capacity, is_messenger, is_added_playlist,
 * is_recommended, is_requested, identification_is_verify, is_coniclex) take those defaults
 * whenever a caller omits them. They are parcelled without a presence flag. is_mandatory has a
 * default but stays nullable, so it still carries one.
 */
data class Course(
    val id: Int,
    val code: String?,
    val name: String?,
    val overview: String?,
    val desc: String?,
    val condition: String?,
    val contact: String?,
    val image: String?,
    val category: Category?,

    val provider: ContentProvider?,
    val content_period_enroll: BaseContentPeriod?,
    val type_access: Int?,
    val type_enroll: Int?,
    val price: Float?,
    val total_price: Double?,
    val discount_price: Float?,
    val capacity: Int = 0,
    val is_display: Boolean?,
    val duration: Number?,
    val duration_expire: Int?,
    val transaction: Transaction?,

    val section_list: ArrayList<Material>?,

    val instructor_list: ArrayList<Instructor>?,
    val is_access_content: Boolean?,
    val is_allow_cancel: Boolean?,
    val is_dependency: Boolean?,
    val is_discussion: Boolean?,
    val source: String?,

    val is_review: Boolean?,
    val is_review_submit: Boolean?,
    val review: ReviewScore?,

    val material_count_list: List<MaterialCount>?,

    val count_view: Int?,
    val count_survey: Int?,
    val count_additional: Int?,
    val count_section: Int?,
    val count_material: Int?,
    val count_material_required: Int?,
    val count_material_optional: Int?,

    val count_transaction: Int?,

    val is_certificate: Boolean?,
    val progress: BaseProgress?,

    val tag_list: ArrayList<BaseTagType.TagContent>?,
    val label: String?,

    val content_type: BaseContentType?,

    val datetime_create: String?,

    val is_messenger: Boolean = false,
    val extra: BaseTagType?,
    val identification: IdentifyStatus?,
    val enroll_condition: BaseEnrollCondition?,
    val count_discussions: Int?,
    val progress_snap: BaseProgressSnap?,
    val is_added_playlist: Boolean = false,
    val is_recommended: Boolean = false,
    val is_requested: Boolean = false,
    val identification_is_verify: Boolean = true,
    val is_mandatory: Boolean? = false,
    val is_coniclex: Boolean = false
) : Parcelable {
    // Kotlin evaluates constructor arguments left to right, so each read below consumes the Parcel
    // in parameter order. For a nullable field, the first readInt is the presence flag, and only a
    // non-zero flag triggers the value read. For example, the bytes 1, 5 give type_access = 5,
    // while a single 0 gives null and leaves the next int for type_enroll.
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ContentProvider.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BaseContentPeriod.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readSerializable() as Number?,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ArrayList<Material>().apply {
            // The range 0 until readInt() is built once, so the element count is read before any
            // element. A count of 0 yields an empty list, which stays distinct from null because
            // the presence flag before it was 1.
            for (i in 0 until parcel.readInt()) {
                // Material's creator is obtained through kotlinx.parcelize's reified
                // parcelableCreator lookup rather than a CREATOR reference. Each call must consume
                // exactly what Material.writeToParcel wrote, or every later field shifts.
                add(parcelableCreator<Material>().createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else ArrayList<Instructor>().apply {
            // Same count-then-elements layout as section_list. The count was written from
            // instructor_list.size in writeToParcel.
            for (i in 0 until parcel.readInt()) {
                add(Instructor.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ReviewScore.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ArrayList<MaterialCount>().apply {
            // The property is typed List but is rebuilt here as an ArrayList. The writer only
            // relies on size and forEach, so either list type round-trips.
            for (i in 0 until parcel.readInt()) {
                add(MaterialCount.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else BaseProgress.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ArrayList<BaseTagType.TagContent>().apply {
            // Tag elements are read with the nested TagContent creator, matching the
            // element-by-element writeToParcel calls in the writer.
            for (i in 0 until parcel.readInt()) {
                add(BaseTagType.TagContent.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else BaseTagType.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else IdentifyStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BaseEnrollCondition.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else BaseProgressSnap.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    // Writes fields in the same order the Parcel constructor reads them. Strings and the
    // serializable duration go straight in, because the Parcel calls encode null themselves.
    // Non-null ints and Booleans are written as one int each. Other nullable values get a 0 or 1
    // presence flag first.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // writeString accepts null directly, which is why the string fields have no presence flag
        // and the reader uses a bare readString for each.
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(overview)
        parcel.writeString(desc)
        parcel.writeString(condition)
        parcel.writeString(contact)
        parcel.writeString(image)
        // A nested object is written inline after its flag with no length prefix. The reader's
        // matching CREATOR must therefore read back exactly what this nested writeToParcel emits.
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        if (provider == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            provider.writeToParcel(parcel, flags)
        }
        if (content_period_enroll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_period_enroll.writeToParcel(parcel, flags)
        }
        // For example, type_access = 5 writes the ints 1, 5, and null writes just 0. The reader
        // mirrors this with a flag check followed by readInt.
        if (type_access == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type_access)
        }
        if (type_enroll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type_enroll)
        }
        // price and discount_price are Float while total_price is Double. The reader must use
        // readFloat, readDouble and readFloat in that order, since a width mismatch misaligns
        // every following field.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(price)
        }
        if (total_price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(total_price)
        }
        if (discount_price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(discount_price)
        }
        // capacity is non-null with default 0, so it is a single int with no flag, read back by a
        // plain readInt.
        parcel.writeInt(capacity)
        // A nullable Boolean becomes three states: null writes 0, false writes 1, 0, and true
        // writes 1, 1. The reader turns the second int back into a Boolean with != 0.
        if (is_display == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_display) 1 else 0)
        }
        // duration is a Number, so it goes through Java serialization, and its concrete boxed type
        // (for example Int or Double) is restored by readSerializable. A null value is encoded by
        // the serializable call itself, so no flag is needed.
        parcel.writeSerializable(duration)
        if (duration_expire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration_expire)
        }
        if (transaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
        // List layout is a presence flag, a size, then each element. A two-item list writes 1, 2
        // followed by two Material records, an empty list writes 1, 0, and null writes 0.
        if (section_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(section_list.size)
            section_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (instructor_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(instructor_list.size)
            instructor_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (is_access_content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_access_content) 1 else 0)
        }
        if (is_allow_cancel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_allow_cancel) 1 else 0)
        }
        if (is_dependency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_dependency) 1 else 0)
        }
        if (is_discussion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_discussion) 1 else 0)
        }
        parcel.writeString(source)
        if (is_review == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_review) 1 else 0)
        }
        if (is_review_submit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_review_submit) 1 else 0)
        }
        if (review == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            review.writeToParcel(parcel, flags)
        }
        // material_count_list follows the same flag, size and elements layout. Each element is
        // read back by MaterialCount.CREATOR.
        if (material_count_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(material_count_list.size)
            material_count_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // The eight count fields each use the flag-then-int pattern. Their write order (view,
        // survey, additional, section, material, required, optional, transaction) must match the
        // eight consecutive reads in the constructor.
        if (count_view == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_view)
        }
        if (count_survey == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_survey)
        }
        if (count_additional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_additional)
        }
        if (count_section == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_section)
        }
        if (count_material == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_material)
        }
        if (count_material_required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_material_required)
        }
        if (count_material_optional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_material_optional)
        }
        if (count_transaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_transaction)
        }
        if (is_certificate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_certificate) 1 else 0)
        }
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        if (tag_list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tag_list.size)
            tag_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // label and datetime_create are nullable strings written bare. content_type between them
        // is a flagged nested object.
        parcel.writeString(label)
        if (content_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
        parcel.writeString(datetime_create)
        // is_messenger is non-null, so only 1 or 0 is written. The reader uses readInt() != 0
        // without a flag check.
        parcel.writeInt(if (is_messenger) 1 else 0)
        if (extra == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extra.writeToParcel(parcel, flags)
        }
        if (identification == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            identification.writeToParcel(parcel, flags)
        }
        if (enroll_condition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            enroll_condition.writeToParcel(parcel, flags)
        }
        // count_discussions is flagged like the other counts, but it sits between enroll_condition
        // and progress_snap rather than with the count group. Its read position in the constructor
        // follows this placement.
        if (count_discussions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count_discussions)
        }
        if (progress_snap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progress_snap.writeToParcel(parcel, flags)
        }
        // The next four non-null Booleans take one int each, in this order. They are read back by
        // four consecutive readInt() != 0 calls.
        parcel.writeInt(if (is_added_playlist) 1 else 0)
        parcel.writeInt(if (is_recommended) 1 else 0)
        parcel.writeInt(if (is_requested) 1 else 0)
        parcel.writeInt(if (identification_is_verify) 1 else 0)
        // is_mandatory defaults to false but is declared nullable. It therefore keeps the
        // three-state encoding, so the reader's second-to-last field expects a flag first.
        if (is_mandatory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_mandatory) 1 else 0)
        }
        // is_coniclex is the final int in this object's block. Anything written after it by an
        // enclosing writer is read only after the constructor has consumed this int.
        parcel.writeInt(if (is_coniclex) 1 else 0)
    }

    // Returning 0 reports no special Parcel contents for this object.
    override fun describeContents(): Int {
        return 0
    }

    // Android's Parcel machinery looks up a static field named CREATOR on the class. Naming the
    // companion object CREATOR gives Course that field.
    companion object CREATOR : Parcelable.Creator<Course> {
        /**
         * Delegates to the private constructor, which reads from the Parcel's current position
         * onward.
         */
        override fun createFromParcel(parcel: Parcel): Course {
            return Course(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, as the Creator contract
         * expects for arrays of Course.
         */
        override fun newArray(size: Int): Array<Course?> {
            return arrayOfNulls(size)
        }
    }
}
