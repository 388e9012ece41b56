/*
 * Holds filter options for a feed query, with JSON key names set through Gson annotations, and can
 * travel through an Android Parcel. The filter defaults to the EXPIRED_SOON value of FeedFilter,
 * and every other option defaults to null. writeToParcel and the Parcel constructor must use the
 * same field order: filter, added-by, a presence flag plus the value for content type, progress,
 * and then to-be-expired.
 */
package com.talsazo.hrd.data.model.request

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.util.FeedFilter
import com.google.gson.annotations.SerializedName

data class ContinueFilterRequest(
    var filter: String? = FeedFilter.EXPIRED_SOON.value,
    @SerializedName(value = "added_by")
    var AddedBy: String? = null,
    @SerializedName(value = "content_type")
    var contentType: Int? = null,
    var progress: String? = null,
    @SerializedName(value = "to_be_expired")
    var toBeExpired: String? = null,

    ): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // A leading 0 flag marks a null content type
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filter)
        parcel.writeString(AddedBy)
        // Copies the var property into a local so the null check smart-casts it to Int for
        // writeInt.
        val contentType = contentType
        if (contentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentType)
        }
        parcel.writeString(progress)
        parcel.writeString(toBeExpired)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContinueFilterRequest> {
        override fun createFromParcel(parcel: Parcel): ContinueFilterRequest {
            return ContinueFilterRequest(parcel)
        }

        override fun newArray(size: Int): Array<ContinueFilterRequest?> {
            return arrayOfNulls(size)
        }
    }
}
