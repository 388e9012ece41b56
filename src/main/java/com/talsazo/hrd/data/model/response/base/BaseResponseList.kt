/*
 * Carries a list response and makes it Parcelable by hand. The response has count, next, previous
 * and untyped results, plus optional side data: review scores, filter lists, content and learning
 * types, tags, progress groups, pinned news, unread counts, choices, a name and total points.
 * writeToParcel writes the twenty properties with writeValue, and CREATOR.createFromParcel reads
 * them back by position, so both must follow constructor order. Every property is nullable, so
 * nulls round-trip unchanged.
 */
package com.talsazo.hrd.data.model.response.base

import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressFilter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ChoiceResponse
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate

/**
 * The ArrayList and List properties keep the element types given here, but after a parcel round
 * trip each list is an ArrayList, whatever list type was passed in.
 */
data class BaseResponseList(
    val count: Int? = null,
    val next: Int? = null,
    val previous: Int? = null,
    val results: List<Any>? = null,
    val total: Int? = null,
    val review: ReviewScore? = null,
    val user_review: ReviewMessage? = null,
    val content_type_results: ArrayList<BaseContentType>? = null,
    val filter_list: List<Any>? = null,
    val filter_content_type: ArrayList<BaseContentType>? = null,
    val tag_relate_list: List<BaseTagType.TagContent>? = null,
    val progress_group: ProgressGroup? = null,
    val progress_filter: ProgressFilter? = null,
    val learning_type_results: ArrayList<BaseContentType>? = null,
    val content_learning_type_result: ArrayList<BaseContentType>? = null,
    val pin_list: List<NewsUpdate>? = null,
    val count_unread: Int? = null,
    val choice: List<ChoiceResponse>? = null,
    val name: String? = null,
    val total_point: Int? = null,
) : android.os.Parcelable {
    override fun describeContents(): Int = 0

    // Every value is written with writeValue in constructor order and read back in that order.
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        // Each value is preceded by a type tag, so a later read in a different position fails with
        // ClassCastException when the types differ, and passes silently when two neighbours share
        // a type.
        out.writeValue(count)
        out.writeValue(next)
        out.writeValue(previous)
        // results and filter_list are untyped; writeValue writes each element by its runtime type
        // and throws a RuntimeException for any element Parcel cannot marshal.
        out.writeValue(results)
        out.writeValue(total)
        // review, user_review, progress_group and progress_filter are nested objects whose types
        // are declared elsewhere. writeValue can store them only if Parcel supports their type,
        // for example as Parcelable or Serializable.
        out.writeValue(review)
        out.writeValue(user_review)
        // BaseContentType lists are written element by element, and readValue returns an
        // ArrayList, which the ArrayList<BaseContentType>? cast accepts.
        out.writeValue(content_type_results)
        out.writeValue(filter_list)
        out.writeValue(filter_content_type)
        out.writeValue(tag_relate_list)
        out.writeValue(progress_group)
        out.writeValue(progress_filter)
        out.writeValue(learning_type_results)
        out.writeValue(content_learning_type_result)
        out.writeValue(pin_list)
        out.writeValue(count_unread)
        out.writeValue(choice)
        out.writeValue(name)
        out.writeValue(total_point)
    }

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field Android reads when it rebuilds a
     * BaseResponseList from a Parcel.
     */
    companion object CREATOR : android.os.Parcelable.Creator<BaseResponseList> {
        /**
         * The casts to generic lists are unchecked: only the outer List or ArrayList type is
         * verified, so a wrong element type shows up only when an element is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: android.os.Parcel): BaseResponseList {
            // Nested classes written as Parcelables, such as BaseTagType.TagContent, are looked up
            // by name through this loader.
            val loader = BaseResponseList::class.java.classLoader
            return BaseResponseList(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as List<Any>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as ReviewScore?,
                parcel.readValue(loader) as ReviewMessage?,
                parcel.readValue(loader) as ArrayList<BaseContentType>?,
                parcel.readValue(loader) as List<Any>?,
                parcel.readValue(loader) as ArrayList<BaseContentType>?,
                parcel.readValue(loader) as List<BaseTagType.TagContent>?,
                parcel.readValue(loader) as ProgressGroup?,
                parcel.readValue(loader) as ProgressFilter?,
                parcel.readValue(loader) as ArrayList<BaseContentType>?,
                parcel.readValue(loader) as ArrayList<BaseContentType>?,
                parcel.readValue(loader) as List<NewsUpdate>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as List<ChoiceResponse>?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
            )
        }

        /**
         * Parcel uses this when reading an array of BaseResponseList; each slot starts null.
         */
        override fun newArray(size: Int): Array<BaseResponseList?> = arrayOfNulls(size)
    }
}
