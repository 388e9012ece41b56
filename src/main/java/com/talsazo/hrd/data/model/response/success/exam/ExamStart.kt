/*
 * Carries the section an exam starts at through a Parcel. Since the single value is an Int?, the
 * read needs no unchecked cast, and a null section is written and read back as null.
 */
package com.talsazo.hrd.data.model.response.success.exam

import android.os.Parcel
import android.os.Parcelable

data class ExamStart(
    val section: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // TestingActivity passes the start in its Intent extras (EXAM_START).
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(section)
    }

    companion object CREATOR : Parcelable.Creator<ExamStart> {
        override fun createFromParcel(parcel: Parcel): ExamStart =
            ExamStart(parcel.readValue(ExamStart::class.java.classLoader) as Int?)

        override fun newArray(size: Int): Array<ExamStart?> = arrayOfNulls(size)
    }
}
