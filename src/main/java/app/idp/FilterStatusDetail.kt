/*
 * Carries an integer value and an optional name between Android components as a Parcelable,
 * writing both fields and reading them back in the same order.
 */
package app.idp

import android.os.Parcel
import android.os.Parcelable

data class FilterStatusDetail(
    val value : Int = -2,
    val name : String? = null
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
        parcel.writeString(name)
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<FilterStatusDetail> {
        override fun createFromParcel(parcel: Parcel): FilterStatusDetail {
            // Reads the int before the string, matching the order used in writeToParcel.
            return FilterStatusDetail(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FilterStatusDetail?> {
            return arrayOfNulls(size)
        }
    }
}
