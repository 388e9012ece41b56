/*
 * Describes one profile field: its name, key, data string, optional and editable flags, length
 * limits, placeholder and choices, and carries it through a Parcel. writeToParcel writes ten
 * values and createFromParcel reads ten back in the same order. Every property is nullable, so the
 * reads are plain casts. The nested Choice pairs a name with a value and is written inside
 * choice_list by the same mechanism.
 */
package com.talsazo.hrd.data.model.response.success.myprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MyProfile(
    val name: String? = null,
    val is_optional: Boolean? = null,
    val is_editable: Boolean? = null,
    val key: String? = null,
    val data: String? = null,
    val choice_list: List<Choice>? = null,
    val min_length: Int? = null,
    val max_length: Int? = null,
    @SerializedName("last_or_null") val lastOrNull: String? = null,
    val placeholder: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(name)
        out.writeValue(is_optional)
        out.writeValue(is_editable)
        out.writeValue(key)
        out.writeValue(data)
        // Choice is Parcelable, so writeValue stores each element's class name followed by its own
        // name and value.
        out.writeValue(choice_list)
        // min_length and max_length stay null when absent, so a missing limit and a limit of 0
        // survive the Parcel as different values.
        out.writeValue(min_length)
        out.writeValue(max_length)
        out.writeValue(lastOrNull)
        out.writeValue(placeholder)
    }

    companion object CREATOR : Parcelable.Creator<MyProfile> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MyProfile {
            val loader = MyProfile::class.java.classLoader
            // The sixth read is choice_list. readValue builds it as an ArrayList and finds
            // Choice's CREATOR through the loader from the line above.
            return MyProfile(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as List<Choice>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
            )
        }

        override fun newArray(size: Int): Array<MyProfile?> = arrayOfNulls(size)
    }

    /**
     * A nested name and value pair. Its CREATOR is found through MyProfile's class loader when
     * choice_list is read.
     */
    data class Choice(
        val name: String? = null,
        val value: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(name)
            out.writeValue(value)
        }

        companion object CREATOR : Parcelable.Creator<Choice> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Choice {
                val loader = Choice::class.java.classLoader
                return Choice(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            /**
             * Hands Parcel an array of size null slots when it reads a Choice array.
             */
            override fun newArray(size: Int): Array<Choice?> = arrayOfNulls(size)
        }
    }
}
