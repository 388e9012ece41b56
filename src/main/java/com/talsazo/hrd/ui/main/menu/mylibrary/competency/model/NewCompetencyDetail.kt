package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable

class NewCompetencyDetail : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<NewCompetencyDetail> {
        override fun createFromParcel(parcel: Parcel): NewCompetencyDetail = NewCompetencyDetail()

        override fun newArray(size: Int): Array<NewCompetencyDetail?> = arrayOfNulls(size)
    }
}
