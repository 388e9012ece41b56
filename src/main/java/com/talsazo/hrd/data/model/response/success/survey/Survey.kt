/*
 * Models a survey and the pieces it carries, namely sections, a slot with up to two parents and an
 * inner survey item, and lets each of them cross Android component boundaries as Parcelable. Every
 * writeToParcel puts its values one by one with writeValue. The matching CREATOR.createFromParcel
 * reads them back in the same sequence, casts each one and passes them positionally to the
 * constructor. Nested values such as Transaction, Slot or SurveySection are written as whole
 * objects inside the parent's parcel.
 */
package com.talsazo.hrd.data.model.response.success.survey

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod

/**
 * Every property except id is nullable with a null default, and id defaults to 0. CREATOR passes
 * values by position, so reordering this constructor breaks parcelling unless the reads are
 * reordered with it.
 */
data class Survey(
    val type: Int? = null,
    val name: String? = null,
    val content_period_doing: BaseContentPeriod? = null,
    val category: Category? = null,
    val provider: ContentProvider? = null,
    val image: String? = null,
    val content_type: BaseContentType? = null,
    val transaction: Transaction? = null,
    val is_added_playlist: Boolean? = null,
    val is_requested: Boolean? = null,
    val is_recommended: Boolean? = null,
    val id: Int = 0,
    val section_list: ArrayList<SurveySection>? = null,
    val is_submit: Boolean? = null,
    val is_allow_take: Boolean? = null,
    val is_assign: Boolean? = null,
    val is_dependency: Boolean? = null,
    val desc: String? = null,
    val contact: String? = null,
    val slot: Slot? = null,
    val survey: SurveyItem? = null,
    val progress: BaseProgress? = null,
    val survey_type_display: String? = null,
    val instructor_list: List<Instructor>? = null,
    val count_submit: Int? = null,
    val is_mandatory: Boolean? = null,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(type)
        out.writeValue(name)
        out.writeValue(content_period_doing)
        out.writeValue(category)
        out.writeValue(provider)
        out.writeValue(image)
        out.writeValue(content_type)
        out.writeValue(transaction)
        out.writeValue(is_added_playlist)
        out.writeValue(is_requested)
        out.writeValue(is_recommended)
        // id is a non-null Int, so a boxed Integer is always written here; the reader still treats
        // it as Int? and falls back to 0.
        out.writeValue(id)
        // section_list is written as a list, and readValue returns a list as an ArrayList, which
        // is what lets the reader cast it back to ArrayList<SurveySection>.
        out.writeValue(section_list)
        out.writeValue(is_submit)
        out.writeValue(is_allow_take)
        out.writeValue(is_assign)
        out.writeValue(is_dependency)
        out.writeValue(desc)
        out.writeValue(contact)
        out.writeValue(slot)
        out.writeValue(survey)
        out.writeValue(progress)
        out.writeValue(survey_type_display)
        out.writeValue(instructor_list)
        out.writeValue(count_submit)
        out.writeValue(is_mandatory)
    }

    companion object CREATOR : Parcelable.Creator<Survey> {
        /**
         * The casts to ArrayList<SurveySection> and List<Instructor> cannot check element types at
         * runtime, hence the suppression; a wrong element type would only fail later, where an
         * element is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Survey {
            // readValue uses this loader to find the classes of Parcelable values nested in the
            // parcel, such as Transaction or Slot.
            val loader = Survey::class.java.classLoader
            // Arguments must follow writeToParcel exactly, and the twelfth read is id, turned to 0
            // by ?: 0 if it is null. A missing or swapped read shifts every later value and either
            // throws ClassCastException or silently puts a value into the wrong property.
            return Survey(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as BaseContentPeriod?,
                parcel.readValue(loader) as Category?,
                parcel.readValue(loader) as ContentProvider?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as BaseContentType?,
                parcel.readValue(loader) as Transaction?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as ArrayList<SurveySection>?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Slot?,
                parcel.readValue(loader) as SurveyItem?,
                parcel.readValue(loader) as BaseProgress?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Instructor>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        /**
         * Gives an array of the requested size with every slot null, for the Parcelable framework
         * to fill.
         */
        override fun newArray(size: Int): Array<Survey?> = arrayOfNulls(size)
    }

    /**
     * Inner survey record with its own transaction and progress; it is parcelled as one nested
     * value inside Survey's parcel through its own CREATOR.
     */
    data class SurveyItem(
        val survey: String? = null,
        val transaction: Transaction? = null,
        val progress: BaseProgress? = null,
        val id: Int? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(survey)
            out.writeValue(transaction)
            out.writeValue(progress)
            out.writeValue(id)
        }

        companion object CREATOR : Parcelable.Creator<SurveyItem> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SurveyItem {
                // Same loader rule as in Survey: a nested Transaction is resolved through it.
                val loader = SurveyItem::class.java.classLoader
                // Reads survey, transaction, progress and id in that order; an id written as null
                // stays null here, unlike Survey.id.
                return SurveyItem(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Transaction?,
                    parcel.readValue(loader) as BaseProgress?,
                    parcel.readValue(loader) as Int?,
                )
            }

            override fun newArray(size: Int): Array<SurveyItem?> = arrayOfNulls(size)
        }
    }

    /** Where the survey sits (SurveyViewHolder shows its name and up to two parents). */
    data class Slot(
        val name: String? = null,
        val parent1: Parent? = null,
        val parent2: Parent? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes name, parent1 and parent2 in that order; CREATOR reads them back in the same
         * order, with each Parent stored as a nested Parcelable.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(name)
            out.writeValue(parent1)
            out.writeValue(parent2)
        }

        companion object CREATOR : Parcelable.Creator<Slot> {
            /**
             * Parent values come back through readValue with this loader, and a parent written as
             * null stays null.
             */
            override fun createFromParcel(parcel: Parcel): Slot {
                val loader = Slot::class.java.classLoader
                return Slot(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Parent?,
                    parcel.readValue(loader) as Parent?,
                )
            }

            override fun newArray(size: Int): Array<Slot?> = arrayOfNulls(size)
        }
    }

    /**
     * Named parent of a slot; it holds only a name, so its parcel is a single value.
     */
    data class Parent(
        val name: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(name)
        }

        companion object CREATOR : Parcelable.Creator<Parent> {
            override fun createFromParcel(parcel: Parcel): Parent =
                Parent(parcel.readValue(Parent::class.java.classLoader) as String?)

            override fun newArray(size: Int): Array<Parent?> = arrayOfNulls(size)
        }
    }
}
