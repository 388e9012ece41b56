package com.talsazo.hrd.data.model.response.success.course

import android.os.Parcel
import android.os.Parcelable

data class ReviewMessage(
    val message: String? = null,
    val score: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(message)
        out.writeValue(score)
    }

    companion object CREATOR : Parcelable.Creator<ReviewMessage> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ReviewMessage {
            val loader = ReviewMessage::class.java.classLoader
            return ReviewMessage(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Int?,
            )
        }

        override fun newArray(size: Int): Array<ReviewMessage?> = arrayOfNulls(size)
    }
}
