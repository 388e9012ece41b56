/*
 * Models an onboard record with its transaction, section list, provider, category, counts and
 * progress, plus four small nested types, and makes every one of them Parcelable. Each class
 * writes its fields with Parcel.writeValue in declaration order, and its CREATOR reads them back
 * with readValue and casts in the same order, so both sides must change together. Nested values
 * travel as tagged values and are rebuilt through the reading class's loader.
 */
package com.talsazo.hrd.data.model.response.success.onboard

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.base.BaseContentType

/**
 * id defaults to 0 and content_count_list to an empty list, so neither is ever null; every other
 * field is nullable and defaults to null.
 */
data class Onboard(
    val transaction: Transaction? = null,
    val onboard: OnboardItem? = null,
    val section_list: ArrayList<Material>? = null,
    val count_survey: Int? = null,
    val content_type: BaseContentType? = null,
    val id: Int = 0,
    val image: String? = null,
    val name: String? = null,
    val provider: ContentProvider? = null,
    val category: Category? = null,
    val code: String? = null,
    val count_material_complete: Int? = null,
    val count_material: Int? = null,
    val percent: Float? = null,
    val status: Int? = null,
    val status_label: String? = null,
    val content_count_list: List<Content> = emptyList(),
    val count_section: Int? = null,
    val duration: String? = null,
    val is_certificate: Boolean? = null,
    val count_view: Int? = null,
    val duration_expire: Int? = null,
    val is_messenger: Boolean? = null,
    val desc: String? = null,
    val condition: String? = null,
    val contact: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(transaction)
        out.writeValue(onboard)
        // section_list is written as a list whose elements each go through writeValue, so every
        // Material in it must be a type Parcel can marshal; readValue returns an ArrayList, which
        // matches the declared type.
        out.writeValue(section_list)
        out.writeValue(count_survey)
        out.writeValue(content_type)
        out.writeValue(id)
        out.writeValue(image)
        out.writeValue(name)
        out.writeValue(provider)
        out.writeValue(category)
        out.writeValue(code)
        out.writeValue(count_material_complete)
        out.writeValue(count_material)
        // percent is a boxed Float, written with a float tag and read back as a Float, so the cast
        // in CREATOR holds, and null stays null.
        out.writeValue(percent)
        out.writeValue(status)
        out.writeValue(status_label)
        // An empty content_count_list is written as an empty list rather than null, so it reads
        // back empty; the elvis in CREATOR only covers a slot that holds null.
        out.writeValue(content_count_list)
        out.writeValue(count_section)
        out.writeValue(duration)
        out.writeValue(is_certificate)
        out.writeValue(count_view)
        out.writeValue(duration_expire)
        out.writeValue(is_messenger)
        out.writeValue(desc)
        out.writeValue(condition)
        out.writeValue(contact)
    }

    companion object CREATOR : Parcelable.Creator<Onboard> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Onboard {
            val loader = Onboard::class.java.classLoader
            // The 26 arguments follow write order exactly: for example, the 14th slot is percent
            // as Float? and the 17th is content_count_list. Shifting any write would feed a value
            // of the wrong type into a cast and throw ClassCastException.
            return Onboard(
                parcel.readValue(loader) as Transaction?,
                parcel.readValue(loader) as OnboardItem?,
                parcel.readValue(loader) as ArrayList<Material>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as BaseContentType?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as ContentProvider?,
                parcel.readValue(loader) as Category?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Float?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Content>? ?: emptyList(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<Onboard?> = arrayOfNulls(size)
    }

    /**
     * Wraps a single nullable onboard string and parcels it as one slot.
     */
    data class OnboardItem(
        val onboard: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(onboard)
        }

        companion object CREATOR : Parcelable.Creator<OnboardItem> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): OnboardItem {
                val loader = OnboardItem::class.java.classLoader
                return OnboardItem(
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<OnboardItem?> = arrayOfNulls(size)
        }
    }

    /**
     * One entry of content_count_list: a nullable id plus a code and a count that are non-null,
     * defaulting to an empty string and 0.
     */
    data class Content(
        val id: Int? = null,
        val code: String = "",
        val count: Int = 0,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
            out.writeValue(code)
            out.writeValue(count)
        }

        companion object CREATOR : Parcelable.Creator<Content> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Content {
                val loader = Content::class.java.classLoader
                // code and count fall back to their defaults when their slot holds null, so a
                // Content rebuilt from a Parcel always has a non-null code and count.
                return Content(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as Int? ?: 0,
                )
            }

            override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds one nullable count, parcelled as a single slot like OnboardItem.
     */
    data class ContentCount(
        val count: Int? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(count)
        }

        companion object CREATOR : Parcelable.Creator<ContentCount> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ContentCount {
                val loader = ContentCount::class.java.classLoader
                return ContentCount(
                    parcel.readValue(loader) as Int?,
                )
            }

            override fun newArray(size: Int): Array<ContentCount?> = arrayOfNulls(size)
        }
    }
}
