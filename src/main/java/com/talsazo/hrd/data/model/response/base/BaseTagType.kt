/*
 * Describes a tag type and makes it Parcelable by hand. It carries an id, a name, event and course
 * tag lists, a school tag, a cluster tag and a content type. The nested TagContent, an id and name
 * pair, is Parcelable the same way. Writing a BaseTagType therefore marshals TagContent lists and
 * single values through writeValue, and reading resolves them with this class's loader.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

data class BaseTagType(
    val id: Int? = null,
    val name: String? = null,
    val tag_event_type_list: List<TagContent>? = null,
    val tag_course_type_list: List<TagContent>? = null,
    val tag_content_school: TagContent? = null,
    val tag_content_cluster: TagContent? = null,
    val content_type: BaseContentType? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(name)
        // Each list is written element by element; every TagContent is stored as a Parcelable with
        // its class name, and readValue returns the list as an ArrayList.
        out.writeValue(tag_event_type_list)
        out.writeValue(tag_course_type_list)
        out.writeValue(tag_content_school)
        out.writeValue(tag_content_cluster)
        out.writeValue(content_type)
    }

    companion object CREATOR : Parcelable.Creator<BaseTagType> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BaseTagType {
            // TagContent and BaseContentType are app classes named in the parcel, so readValue
            // needs a loader that can find them, and this class's own loader can.
            val loader = BaseTagType::class.java.classLoader
            return BaseTagType(
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<TagContent>?,
                parcel.readValue(loader) as List<TagContent>?,
                parcel.readValue(loader) as TagContent?,
                parcel.readValue(loader) as TagContent?,
                parcel.readValue(loader) as BaseContentType?,
            )
        }

        override fun newArray(size: Int): Array<BaseTagType?> = arrayOfNulls(size)
    }

    /**
     * BaseResponseList.tag_relate_list also holds TagContent, so changing this parcel layout
     * changes that class's round trip as well.
     */
    data class TagContent(
        val id: Int? = null,
        val name: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            // id and name are read back in this order; swapping one side only makes the String
            // name reach the Int? cast, which throws ClassCastException.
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
