/*
 * Holds one user's competency record as Gson parses it from JSON, with the competency and its
 * target and current proficiency levels nested inside. It can be passed between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order, handing the nested objects to their own creators. An
 * extension function then turns the record into a UserCompetencyDetail with non-null defaults.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserCompetencyDetailResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("competency")
    val competency: NewCompetencyDetail,
    @SerializedName("target_proficiency_level")
    val targetProficiencyLevel: ProficiencyDetail,
    @SerializedName("current_proficiency_level")
    val currentProficiencyLevel: ProficiencyDetail,
    @SerializedName("datetime_updated")
    val datetimeUpdated: String? = null,
    @SerializedName("reviewing_datetime_updated")
    val reviewingTimeUpdated: String? = null,
    @SerializedName("is_review")
    val isReview: Boolean? = null,
    @SerializedName("is_require")
    val isRequired: Boolean? = null,
    @SerializedName("is_evaluate")
    val isViewEvaluateIsEnable: Boolean? = false,
    @SerializedName("progress")
    val progress: Int? = null,
) : Parcelable {
    /**
     * The write order here must match the read order in createFromParcel exactly, so any added or
     * reordered field has to change in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // The nested objects are written inline with no null marker, so these fields must not be
        // null.
        competency.writeToParcel(out, flags)
        targetProficiencyLevel.writeToParcel(out, flags)
        currentProficiencyLevel.writeToParcel(out, flags)
        out.writeString(datetimeUpdated)
        out.writeString(reviewingTimeUpdated)
        // Nullable values are written as a presence flag followed by the value
        if (isReview == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A Boolean is stored as an int, so isReview = true writes 1 then 1, while null writes
            // only 0.
            out.writeInt(if (isReview) 1 else 0)
        }
        if (isRequired == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isRequired) 1 else 0)
        }
        if (isViewEvaluateIsEnable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isViewEvaluateIsEnable) 1 else 0)
        }
        if (progress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(progress)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserCompetencyDetailResponse> {
        override fun createFromParcel(parcel: Parcel): UserCompetencyDetailResponse {
            // For each nullable field, a 0 flag gives null and consumes one int, and a 1 flag
            // makes the next int the value; for example, the ints 1, 0 give false.
            return UserCompetencyDetailResponse(
                parcel.readInt(),
                NewCompetencyDetail.CREATOR.createFromParcel(parcel),
                ProficiencyDetail.CREATOR.createFromParcel(parcel),
                ProficiencyDetail.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<UserCompetencyDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Missing flags become false and a missing progress becomes 0, so a progress of null maps to 0.
 */
fun UserCompetencyDetailResponse.mapToUserCompetencyDetail() = UserCompetencyDetail(
    id,
    competency,
    targetProficiencyLevel,
    currentProficiencyLevel,
    datetimeUpdated,
    reviewingTimeUpdated,
    isReview ?: false,
    isRequired ?: false,
    isViewEvaluateIsEnable ?: false,
    progress ?: 0,
)
