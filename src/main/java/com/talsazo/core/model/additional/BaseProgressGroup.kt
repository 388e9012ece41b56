/*
 * Carries five optional progress counts, read from the JSON keys named in SerializedName, and lets
 * them travel between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel are a matched pair: each count is stored as a presence flag and then,
 * when present, its value, in constructor order. Both sides must change together.
 */
package com.talsazo.core.model.additional

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BaseProgressGroup(
    @SerializedName("total") val total: Int? = 0,
    @SerializedName("to_do") val to_do: Int? = 0,
    @SerializedName("doing")  val doing: Int? = 0,
    @SerializedName("done") val done: Int? = 0,
    @SerializedName("suggestion") val suggestion: Int? = 0,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes total, to_do, doing, done and suggestion in that order. A null count becomes the
     * single int 0, and a present one becomes 1 followed by its value. So done = 3 writes 1, 3,
     * while done = null writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            if (total == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                total?.let { out.writeInt(it) }
            }

            if (to_do == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                to_do?.let { out.writeInt(it) }
            }

            if (doing == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                doing?.let { out.writeInt(it) }
            }

            if (done == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                done?.let { out.writeInt(it) }
            }

            if (suggestion == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                suggestion?.let { out.writeInt(it) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseProgressGroup> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Arguments are evaluated left to right, so each pair of readInt calls consumes
                // one flag and then, only when that flag is nonzero, the value after it.
                BaseProgressGroup(
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                )
            }

            override fun newArray(size: Int): Array<BaseProgressGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
