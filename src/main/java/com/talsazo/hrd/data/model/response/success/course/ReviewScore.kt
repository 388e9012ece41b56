/*
 * A review summary with score, count, count_1 to count_5 and is_review. Every field is nullable,
 * so a missing value is written as null and read back as null.
 */
package com.talsazo.hrd.data.model.response.success.course

import android.os.Parcel
import android.os.Parcelable

data class ReviewScore(
    val score: Float? = null,
    val count: Int? = null,
    val count_1: Int? = null,
    val count_2: Int? = null,
    val count_3: Int? = null,
    val count_4: Int? = null,
    val count_5: Int? = null,
    val is_review: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // score is a Float, so writeValue tags it as a float. readValue then hands back a Float,
        // which the as Float? cast accepts.
        out.writeValue(score)
        out.writeValue(count)
        out.writeValue(count_1)
        out.writeValue(count_2)
        out.writeValue(count_3)
        out.writeValue(count_4)
        out.writeValue(count_5)
        out.writeValue(is_review)
    }

    companion object CREATOR : Parcelable.Creator<ReviewScore> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ReviewScore {
            val loader = ReviewScore::class.java.classLoader
            // For example, ReviewScore(score = 4.5f, count = 2) writes 4.5f, 2 and six nulls, and
            // reading them in sequence rebuilds an equal object.
            return ReviewScore(
                parcel.readValue(loader) as Float?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        override fun newArray(size: Int): Array<ReviewScore?> = arrayOfNulls(size)
    }
}
