/*
 * Holds one evaluation snapshot of a competency, filled by Gson from the JSON keys named in the
 * SerializedName annotations and passed between Android components as a Parcelable. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order. Each nullable non-string
 * field is preceded by a presence int: 0 means null, 1 means a value follows.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * position has no SerializedName, so Gson maps it by its own field name.
 */
data class EvaluationHistoryDetail(
    var position: Int?,
    @SerializedName("id")
    val snapshotId: Int,
    @SerializedName("current_proficiency_level")
    val currentProficiencyLevel: ProficiencyDetail? = null,
    @SerializedName("target_proficiency_level")
    val targetProficiencyLevel: ProficiencyDetail? = null,
    @SerializedName("update_status")
    val updateStatus: Int? = 1,
    @SerializedName("update_status_display")
    val updateStatusDict: String? = null,
    @SerializedName("created_by")
    val createdBy: String? = null,
    @SerializedName("datetime_updated")
    val datetimeUpdated: String? = null,
    @SerializedName("is_evaluated")
    val isEvaluated: Boolean? = null
) : Parcelable {
    class Creator : Parcelable.Creator<EvaluationHistoryDetail> {
        override fun createFromParcel(parcel: Parcel) = EvaluationHistoryDetail(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else ProficiencyDetail.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ProficiencyDetail.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<EvaluationHistoryDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvaluationHistoryDetail> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (position == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(position!!)
        }
        out.writeInt(snapshotId)
        if (currentProficiencyLevel == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The nested object writes its fields inline here, matching the read on the Creator
            // side.
            currentProficiencyLevel.writeToParcel(out, flags)
        }
        if (targetProficiencyLevel == null) out.writeInt(0)
        else {
            out.writeInt(1)
            targetProficiencyLevel.writeToParcel(out, flags)
        }
        if (updateStatus == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(updateStatus)
        }
        // writeString accepts null itself, so the three strings need no presence flag.
        out.writeString(updateStatusDict)
        out.writeString(createdBy)
        out.writeString(datetimeUpdated)
        if (isEvaluated == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isEvaluated) 1 else 0)
        }
    }

}
