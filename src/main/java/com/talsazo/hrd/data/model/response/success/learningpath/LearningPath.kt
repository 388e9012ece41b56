/*
 * Defines a learning path record and moves it across Android Parcel boundaries with hand-written
 * Parcelable code. writeToParcel walks the constructor parameters in declaration order, and
 * Creator.createFromParcel reads them back in that same order, passing each value positionally
 * into the constructor. Because Parcel stores no field names, the two methods share an implicit
 * wire layout. Nullable primitives and nested parcelables get an int presence flag first, nullable
 * lists add a size after the flag, and strings rely on Parcel's own null handling. Any new or
 * reordered field must change in both methods at the same position, or every later read shifts.
 */
package com.talsazo.hrd.data.model.response.success.learningpath

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.talsazo.hrd.data.model.response.base.BaseContentLevel
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseProgressSnap
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

import java.util.ArrayList

/**
 * Most fields mirror a server response and are nullable. id, capacity, is_messenger,
 * type_learning_path, is_added_playlist, is_recommended, is_requested and content_count_list are
 * non-null, so they are parceled without a presence flag.
 */
data class LearningPath(
    val id: Int,
    val code: String?,
    val name: String?,
    val overview: String?,
    val desc: String?,
    val condition: String?,
    val contact: String?,
    val price: Float?,
    val discount_price: Float?,
    val image: String?,
    val category: Category?,
    val provider: ContentProvider?,
    val content_period_enroll: BaseContentPeriod?,
    val type_access: Int?,
    val type_enroll: Int?,
    val capacity: Int = 0,
    val is_display: Boolean?,
    val duration: Number?,
    val duration_expire: Float?,
    val transaction: Transaction?,
    val section_list: ArrayList<Material>?,
    val is_dependency: Boolean?,
    val is_access_content: Boolean?,
    val is_allow_cancel: Boolean?,
    val is_review: Boolean?,
    val is_review_submit: Boolean?,
    val review: ReviewScore?,
    val material_count_list: List<MaterialCount>?,
    val count_view: Int?,
    val count_survey: Int?,
    val count_additional: Int?,
    val count_section: Int?,
    val count_item: Int?,
    val count_transaction: Int?,
    val is_certificate: Boolean?,
    val progress: BaseProgress?,
    val label: String?,
    val content_type: BaseContentType?,
    val datetime_create: String?,
    val content_count_list: ArrayList<Onboard.Content>,
    val is_messenger: Boolean = false,
    val enroll_condition: BaseEnrollCondition?,
    val content_level: BaseContentLevel?,
    val theme_config: BaseThemeConfig?,
    val datetime_start: String?,
    val datetime_end: String?,
    val datetime_expire: String?,
    val type_learning_path: Int = 0,
    val count_waiting_approve_transaction: Int?,
    val tag_list: ArrayList<BaseTagType.TagContent>?,
    val progress_snap: BaseProgressSnap?,
    val is_added_playlist: Boolean = false,
    val is_recommended: Boolean = false,
    val is_requested: Boolean = false,
    val count_content: Int?,
    val point: Int? = null

) : Parcelable {
    // Android finds the creator through a static field named CREATOR; @JvmField exposes the
    // companion property as a plain static field on LearningPath rather than a getter on the
    // companion object.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LearningPath> = Creator()
    }

    // Rebuilds a LearningPath by consuming the parcel in exactly the order writeToParcel produced
    // it. Each argument expression reads from the parcel as it is evaluated, so the argument order
    // is the read order.
    class Creator : Parcelable.Creator<LearningPath> {
        override fun createFromParcel(parcel: Parcel): LearningPath {
            // Kotlin evaluates arguments left to right as written, and the named is_messenger and
            // type_learning_path still sit at their own positions, so the read order holds. In the
            // pattern readInt() == 0 then null else readX(), the flag is consumed first:
            // type_access bytes 1, 7 give 7, while a single 0 gives null and the next field starts
            // right after it.
            return LearningPath(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ContentProvider.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BaseContentPeriod.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readSerializable() as Number?,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<Material>().apply {
                    // After the presence flag comes the element count; for two sections the stream
                    // holds 1, 2 and then each Material's own fields in turn.
                    val size = parcel.readInt()
                    repeat(size) {
                        // Material's creator is resolved through parcelize's reified
                        // parcelableCreator instead of naming a CREATOR field as the other element
                        // types do.
                        add(parcelableCreator<Material>().createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ReviewScore.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<MaterialCount>().apply {
                    // material_count_list is declared as a List, but a non-null value always comes
                    // back from the parcel as an ArrayList.
                    val size = parcel.readInt()
                    repeat(size) {
                        add(MaterialCount.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else BaseProgress.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                ArrayList<Onboard.Content>().apply {
                    // content_count_list has no presence flag: the stream starts directly with the
                    // size, so an empty list is a single 0 and a null list is never restored.
                    val size = parcel.readInt()
                    repeat(size) {
                        add(Onboard.Content.CREATOR.createFromParcel(parcel))
                    }
                },
                is_messenger = parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else BaseEnrollCondition.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BaseContentLevel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BaseThemeConfig.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                type_learning_path = parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ArrayList<BaseTagType.TagContent>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(BaseTagType.TagContent.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else BaseProgressSnap.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Supplies typed arrays when the framework unparcels arrays of this class; every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<LearningPath?> {
            return arrayOfNulls(size)
        }
    }

    // Writes every constructor field in declaration order. The Creator must read each one back at
    // the same position and with the same encoding.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(overview)
        parcel.writeString(desc)
        parcel.writeString(condition)
        parcel.writeString(contact)
        // Nullable scalars are written as a presence int followed by the value, so a price of 9.5
        // becomes 1 then 9.5, and null becomes just 0.
        if (price == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeFloat(price)
        }
        if (discount_price == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeFloat(discount_price)
        }
        // Strings go straight through writeString, which records null itself, so no flag is
        // written and the reader calls readString directly.
        parcel.writeString(image)
        // Nested parcelables get a presence flag and then write their own fields into the same
        // parcel with the same flags. The reader rebuilds them with the matching type's CREATOR.
        if (category == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        if (provider == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            provider.writeToParcel(parcel, flags)
        }
        if (content_period_enroll == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            content_period_enroll.writeToParcel(parcel, flags)
        }
        if (type_access == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(type_access)
        }
        if (type_enroll == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(type_enroll)
        }
        // capacity is non-null, so its value is written bare and read back with a plain readInt.
        parcel.writeInt(capacity)
        // Nullable booleans take two ints: false is written as 1, 0, true as 1, 1, and null as 0.
        // The reader turns the second int back into a Boolean with != 0.
        if (is_display == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_display) 1 else 0)
        }
        // duration is typed as Number, so it goes through Java serialization, which writes null
        // without a separate flag. The reader casts the result back to Number?.
        parcel.writeSerializable(duration)
        if (duration_expire == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeFloat(duration_expire)
        }
        if (transaction == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
        // Nullable lists write the presence flag, then the size, then each element, and the reader
        // uses that size to know how many elements to rebuild.
        if (section_list == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(section_list.size)
            section_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (is_dependency == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_dependency) 1 else 0)
        }
        if (is_access_content == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_access_content) 1 else 0)
        }
        if (is_allow_cancel == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_allow_cancel) 1 else 0)
        }
        if (is_review == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_review) 1 else 0)
        }
        if (is_review_submit == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_review_submit) 1 else 0)
        }
        if (review == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            review.writeToParcel(parcel, flags)
        }
        if (material_count_list == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(material_count_list.size)
            material_count_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (count_view == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(count_view)
        }
        if (count_survey == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(count_survey)
        }
        if (count_additional == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(count_additional)
        }
        if (count_section == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(count_section)
        }
        if (count_item == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(count_item)
        }
        if (count_transaction == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(count_transaction)
        }
        if (is_certificate == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_certificate) 1 else 0)
        }
        if (progress == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        parcel.writeString(label)
        if (content_type == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            content_type.writeToParcel(parcel, flags)
        }
        parcel.writeString(datetime_create)
        // The list can't be null, so only its size precedes the elements, matching the flagless
        // read in Creator.
        parcel.writeInt(content_count_list.size)
        content_count_list.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Non-null booleans are a single 1 or 0, and the matching read is a bare readInt() != 0
        // with no flag check.
        parcel.writeInt(if (is_messenger) 1 else 0)
        if (enroll_condition == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            enroll_condition.writeToParcel(parcel, flags)
        }
        if (content_level == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            content_level.writeToParcel(parcel, flags)
        }
        if (theme_config == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            theme_config.writeToParcel(parcel, flags)
        }
        parcel.writeString(datetime_start)
        parcel.writeString(datetime_end)
        parcel.writeString(datetime_expire)
        parcel.writeInt(type_learning_path)
        if (count_waiting_approve_transaction == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(count_waiting_approve_transaction)
        }
        if (tag_list == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(tag_list.size)
            tag_list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (progress_snap == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            progress_snap.writeToParcel(parcel, flags)
        }
        // These three non-null flags use the same single-int form and are read by the three
        // consecutive bare readInt() != 0 calls in Creator.
        parcel.writeInt(if (is_added_playlist) 1 else 0)
        parcel.writeInt(if (is_recommended) 1 else 0)
        parcel.writeInt(if (is_requested) 1 else 0)
        if (count_content == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(count_content)
        }
        // point is written last and read by the final constructor argument. Any field appended
        // after it must also be appended to the end of the Creator's argument list.
        if (point == null) parcel.writeInt( 0 ) else {
            parcel.writeInt(1)
            parcel.writeInt(point)
        }

    }

    // Returns a zero bitmask, reporting no special contents to the framework whatever the field
    // values are.
    override fun describeContents(): Int {
        return 0
    }

}
