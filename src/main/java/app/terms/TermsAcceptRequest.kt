/*
 * Request body holding an Int list and a Boolean flag. Gson writes the private fields under their
 * SerializedName keys. The same values also travel between Android components as a Parcelable
 * through CREATOR.
 */
package app.terms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TermsAcceptRequest(
        @SerializedName("selected_subscribe_list")
        private val selectedSubscribeList: ArrayList<Int> = arrayListOf(),
        @SerializedName("is_submit")
        private val isSubmit: Boolean
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TermsAcceptRequest) return false
        if (selectedSubscribeList != other.selectedSubscribeList) return false
        if (isSubmit != other.isSubmit) return false
        return true
    }

    override fun hashCode(): Int {
        var result = selectedSubscribeList.hashCode()
        // Same 31-multiplier scheme a data class uses. For example, a list hash of 5 with isSubmit
        // true gives 31*5+1 = 156.
        result = 31 * result + if (isSubmit) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TermsAcceptRequest(selectedSubscribeList=$selectedSubscribeList, isSubmit=$isSubmit)"
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // Writes a length prefix, each element, then the flag as 1 or 0. For example, [3, 7] with
        // isSubmit true becomes the ints 2, 3, 7, 1. createFromParcel must read in exactly this
        // order.
        parcel.writeInt(selectedSubscribeList.size)
        selectedSubscribeList.forEach { parcel.writeInt(it) }
        parcel.writeInt(if (isSubmit) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsAcceptRequest> = TermsAcceptRequestCreator()
    }

    class TermsAcceptRequestCreator : Parcelable.Creator<TermsAcceptRequest> {

        override fun createFromParcel(parcel: Parcel): TermsAcceptRequest {
            // The length prefix tells the loop how many ints belong to the list. After the list,
            // any nonzero final int reads as true.
            val size: Int = parcel.readInt()
            val selectedSubscribeList: ArrayList<Int> = ArrayList<Int>(size)
            for (i in 0 until size) {
                selectedSubscribeList.add(parcel.readInt())
            }
            val isSubmit: Boolean = parcel.readInt() != 0
            return TermsAcceptRequest(selectedSubscribeList, isSubmit)
        }

        override fun newArray(size: Int) = arrayOfNulls<TermsAcceptRequest>(size)
    }

}
