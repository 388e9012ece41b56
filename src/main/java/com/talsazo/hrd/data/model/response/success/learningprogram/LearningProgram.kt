/*
 * Carries a learning program's id, name, image and code between Android components by writing them
 * to a Parcel and rebuilding an instance from one.
 */
package com.talsazo.hrd.data.model.response.success.learningprogram

import android.os.Parcel
import android.os.Parcelable

data class LearningProgram(
    val id: Int,

    val name: String?,

    val image: String?,

    val code: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LearningProgram> {
        override fun createFromParcel(parcel: Parcel): LearningProgram {
            return LearningProgram(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LearningProgram?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in createFromParcel, because a Parcel is read back in
     * sequence, with no keys.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(image)
        out.writeString(code)
    }
}
