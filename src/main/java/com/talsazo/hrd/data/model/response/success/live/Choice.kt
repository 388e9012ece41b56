/*
 * Holds one choice of a live question, with its menu list, text, id, count, percent and answer
 * flag, and moves it through a Parcel. writeToParcel writes twelve values and createFromParcel
 * reads the same twelve back. Every value is nullable, so no read needs a fallback.
 */
package com.talsazo.hrd.data.model.response.success.live

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.home5.MenuDetail

data class Choice(
    val list: List<MenuDetail>? = null,
    val value: String? = null,
    val id: String? = null,
    val count: Int? = null,
    val material: String? = null,
    val desc: String? = null,
    val type: Int? = null,
    val is_answer: Boolean? = null,
    val pattern: String? = null,
    val template: String? = null,
    val n: String? = null,
    val percent: Float? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // list holds MenuDetail items, each written by writeValue, so MenuDetail must be a type
        // Parcel can write, or this call throws.
        out.writeValue(list)
        out.writeValue(value)
        out.writeValue(id)
        out.writeValue(count)
        out.writeValue(material)
        out.writeValue(desc)
        out.writeValue(type)
        out.writeValue(is_answer)
        out.writeValue(pattern)
        out.writeValue(template)
        out.writeValue(n)
        // percent is boxed as a Float and read back with a Float? cast, so changing its type means
        // changing both sides.
        out.writeValue(percent)
    }

    companion object CREATOR : Parcelable.Creator<Choice> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Choice {
            val loader = Choice::class.java.classLoader
            // The first cast to List<MenuDetail>? only checks that a List came back. Element types
            // are not checked here.
            return Choice(
                parcel.readValue(loader) as List<MenuDetail>?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Float?,
            )
        }

        override fun newArray(size: Int): Array<Choice?> = arrayOfNulls(size)
    }
}
