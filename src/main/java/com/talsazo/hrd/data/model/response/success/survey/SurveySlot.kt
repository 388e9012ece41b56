/*
 * Moves one survey slot through an Android Parcel. writeToParcel emits the fields in declaration
 * order, and CREATOR.createFromParcel reads them back in that same order, because a Parcel carries
 * no field names and each read takes the next value. The nested objects are written inline by
 * their own writeToParcel and rebuilt by their own CREATORs.
 */
package com.talsazo.hrd.data.model.response.success.survey

import android.os.Parcel
import android.os.Parcelable
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress

data class SurveySlot(
    val id: Int,
    val section_content_type: BaseContentType?,
    val section_content_id: Int,
    val name: String,
    val is_required: Boolean?,
    val is_display: Boolean,
    val content: Survey,
    val progress: BaseProgress?,
    val content_period_doing: BaseContentPeriod?,
    var isComplete: Boolean = false
) : Parcelable {

    // Nullable values are written with a leading 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        if (section_content_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This is written with no length prefix, so the reader must consume exactly what this
            // call wrote or every later field shifts.
            section_content_type.writeToParcel(parcel, flags)
        }
        parcel.writeInt(section_content_id)
        parcel.writeString(name)
        if (is_required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This field takes two ints in all: false becomes 1 then 0, while null is the single 0
            // above.
            parcel.writeInt(if (is_required) 1 else 0)
        }
        parcel.writeInt(if (is_display) 1 else 0)
        // content is non-null, so it has no flag and the reader calls Survey.CREATOR directly.
        content.writeToParcel(parcel, flags)
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        if (content_period_doing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content_period_doing.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isComplete) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SurveySlot> {
        override fun createFromParcel(parcel: Parcel): SurveySlot {
            // Kotlin evaluates arguments left to right, which keeps the reads in the write order.
            // readString()!! throws if the name slot held null.
            return SurveySlot(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else BaseContentType.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                Survey.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BaseProgress.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) BaseContentPeriod.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SurveySlot?> {
            return arrayOfNulls(size)
        }
    }
}
