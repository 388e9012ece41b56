/*
 * Parcelable type with no state: writeToParcel writes no bytes, and createFromParcel ignores the
 * parcel and returns a new FlashCard each time.
 */
package com.talsazo.hrd.data.model.response.success.flashcard

import android.os.Parcel
import android.os.Parcelable

class FlashCard : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<FlashCard> {
        override fun createFromParcel(parcel: Parcel): FlashCard = FlashCard()

        override fun newArray(size: Int): Array<FlashCard?> = arrayOfNulls(size)
    }
}
