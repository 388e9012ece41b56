/*
 * Carries a content-type record that Gson fills from JSON keys and that can be sent between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two methods must always
 * change together. Nested values (event_program, each learning_content_list entry and
 * content_type) are written and read by their own parcel methods. A tree of content types is
 * therefore written depth-first into one flat parcel.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * code and code_sub have no default value, so Kotlin callers must pass them. Every other parameter
 * falls back to the default shown.
 */
data class BaseContentType(
    @SerializedName(value = "id")
    val id: Int = 0,
    @SerializedName(value = "name")
    val name: String? = null,
    @SerializedName(value = "name_content")
    val name_content: String? = "",
    @SerializedName(value = "code")
    val code: String?,
    @SerializedName(value = "code_sub")
    val code_sub: String?,
    @SerializedName(value = "count")
    val count: Int? = null,
    @SerializedName(value = "status")
    val status: String? = "",
    @SerializedName(value = "event_program")
    val event_program: EventProgram? = null,
    @SerializedName(value = "image")
    val image: String? = "",
    @SerializedName(value = "image_url")
    val imageUrl: String? = "",
    @SerializedName(value = "type")
    val type: Int? = 0,
    @SerializedName(value = "video_type")
    val video_type: Int? = 0,
    @SerializedName(value = "learning_content_list")
    val learning_content_list: ArrayList<BaseContentType>? = arrayListOf(),
    @SerializedName(value = "external_code")
    val external_code: String? = "",
    @SerializedName(value="content_type")
    val eventProgramContentType:
    BaseContentType? = null): Parcelable {

    // Nullable values are preceded by a presence flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Strings get no presence flag because Parcel.writeString accepts null itself, and
        // readString returns it in the same slot.
        parcel.writeString(name)
        parcel.writeString(name_content)
        parcel.writeString(code)
        parcel.writeString(code_sub)
        count?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(status)
        event_program?.let {
            parcel.writeInt(1)
            // The nested EventProgram record starts right after the flag, so its writer and
            // EventProgram.CREATOR must use the same layout.
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(image)
        parcel.writeString(imageUrl)
        type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        video_type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        learning_content_list?.let {
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many records to read. For
            // example, two items write 1, 2 and then two full records. An empty list writes 1 and
            // 0, and it reads back as an empty list, not null.
            parcel.writeInt(it.size)
            for (type in it) {
                type.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(external_code)
        eventProgramContentType?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because none of the written fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<BaseContentType> {
        override fun createFromParcel(parcel: Parcel): BaseContentType {

            val id = parcel.readInt()
            val name = parcel.readString()
            val nameContent = parcel.readString()
            val code = parcel.readString()
            val codeSub = parcel.readString()
            // Any flag other than 0 counts as present, although the writer only ever emits 1.
            val count = when(parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
            val status = parcel.readString()
            val eventProgram = when(parcel.readInt()) {
                0 -> null
                else -> EventProgram.CREATOR.createFromParcel(parcel)
            }
            val image = parcel.readString()
            val imageUrl = parcel.readString()
            val type = when(parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
            val videoType = when(parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
            val learningContentList = when(parcel.readInt()) {
                0 -> null
                else -> {
                    val count = parcel.readInt()
                    val arrayList = ArrayList<BaseContentType>(count)
                    for (i in 0 until  count) {
                        // This recursive call reads one complete nested record, including its own
                        // nested lists, and leaves the parcel positioned at the next sibling.
                        arrayList.add(createFromParcel(parcel))
                    }
                    arrayList
                }
            }
            val externalCode = parcel .readString()
            val eventProgramContentType = when(parcel.readInt()) {
                0 -> null
                else -> BaseContentType.createFromParcel(parcel)
            }

            // The arguments are passed by position and must follow the constructor order. Several
            // neighbours are same-typed Strings or Ints, so a swap would still compile but would
            // put values in the wrong fields.
            return BaseContentType(id,
                name,
                nameContent,
                code,
                codeSub,
                count,
                status,
                eventProgram,
                image,
                imageUrl,
                type,
                videoType,
                learningContentList,
                externalCode,
                eventProgramContentType)
        }

        /**
         * Parcelable arrays created by the framework start out filled with null entries.
         */
        override fun newArray(size: Int): Array<BaseContentType?> {
            return arrayOfNulls(size)
        }
    }
}
