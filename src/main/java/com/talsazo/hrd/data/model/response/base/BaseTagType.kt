package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

data class BaseTagType(
    val name: String? = null,
    val id: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(name)
        out.writeValue(id)
    }

    companion object CREATOR : Parcelable.Creator<BaseTagType> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BaseTagType {
            val loader = BaseTagType::class.java.classLoader
            return BaseTagType(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
            )
        }

        override fun newArray(size: Int): Array<BaseTagType?> = arrayOfNulls(size)
    }

    data class TagContent(
        val id: Int? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
        }

        companion object CREATOR : Parcelable.Creator<TagContent> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TagContent {
                val loader = TagContent::class.java.classLoader
                return TagContent(
                    parcel.readValue(loader) as Int?,
                )
            }

            override fun newArray(size: Int): Array<TagContent?> = arrayOfNulls(size)
        }
    }
}
