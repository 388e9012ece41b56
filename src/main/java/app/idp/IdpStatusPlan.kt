/*
 * Holds a status as an id and display text, read from JSON and carried through Parcels, often
 * nested inside another object's parcel.
 */
package app.idp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, so the IdpStatusPlan() used as a default elsewhere has a null id
 * and text.
 */
class IdpStatusPlan(
        @SerializedName("id")
        val statusId: Int? = null,
        @SerializedName("display")
        val statusDisplay: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
    ) {
    }

    /**
     * Writes a 0/1 flag, then the id if present, then the text. Outer classes rely on this object
     * consuming exactly these items before their own next field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (statusId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statusId)
        }
        parcel.writeString(statusDisplay)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdpStatusPlan) return false

        if (statusId != other.statusId) return false
        if (statusDisplay != other.statusDisplay) return false

        return true
    }

    /**
     * Example: statusId 2 with a null display gives 31 * 2 + 0 = 62.
     */
    override fun hashCode(): Int {
        var result = statusId?.hashCode() ?: 0
        result = 31 * result + (statusDisplay?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IDPStatusPlan(statusId=$statusId, statusDisplay=$statusDisplay)"
    }

    companion object CREATOR: Parcelable.Creator<IdpStatusPlan> {
        override fun createFromParcel(parcel: Parcel): IdpStatusPlan {
            return IdpStatusPlan(parcel)
        }

        override fun newArray(size: Int): Array<IdpStatusPlan?> {
            return arrayOfNulls(size)
        }
    }

}
