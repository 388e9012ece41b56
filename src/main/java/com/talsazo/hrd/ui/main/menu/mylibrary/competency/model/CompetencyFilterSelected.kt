/*
 * Holds the competency filter choices and flattens them into an Android Parcel. writeToParcel
 * emits the fields in a fixed order, and CREATOR.createFromParcel reads them back in exactly that
 * order, so any change on one side must be mirrored on the other. Nested ItemListDetail values use
 * their own parcel methods, while the id list, dates, set and content type are written field by
 * field.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is a nullable var that defaults to null, so a no-argument instance parcels as six 0
 * flags and three null strings.
 */
data class CompetencyFilterSelected(
        var proficiencyType: ItemListDetail? = null,
        var proficiencyLevel: ItemListDetail? = null,
        var competencyGroup: ItemListDetail? = null,
        var competencyGroupIdList: ArrayList<Int>? = null,
        var competencyType: ItemListDetail? = null,
        var dateStart: String? = null,
        var dateEnd: String? = null,
        var competencySet: Int? = null,
        var contentType: String? = null): Parcelable{

    // Nullable values are written as a 0/1 presence flag followed by the value itself
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the var into a local val lets Kotlin smart-cast it to non-null in the else
        // branch, and each nullable field below follows the same pattern.
        val proficiencyType = proficiencyType
        if (proficiencyType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            proficiencyType.writeToParcel(parcel, flags)
        }
        val proficiencyLevel = proficiencyLevel
        if (proficiencyLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            proficiencyLevel.writeToParcel(parcel, flags)
        }
        val competencyGroup = competencyGroup
        if (competencyGroup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            competencyGroup.writeToParcel(parcel, flags)
        }
        val competencyGroupIdList = competencyGroupIdList
        if (competencyGroupIdList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list is written as flag, size, then each id, so [3, 7] becomes 1, 2, 3, 7 and an
            // empty list becomes 1, 0.
            parcel.writeInt(competencyGroupIdList.size)
            for (id in competencyGroupIdList) {
                parcel.writeInt(id)
            }
        }
        val competencyType = competencyType
        if (competencyType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            competencyType.writeToParcel(parcel, flags)
        }
        // Parcel strings carry their own null marker, so the dates and content type need no
        // presence flag.
        parcel.writeString(dateStart)
        parcel.writeString(dateEnd)
        val competencySet = competencySet
        if (competencySet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(competencySet)
        }
        parcel.writeString(contentType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompetencyFilterSelected> {
            override fun createFromParcel(parcel: Parcel): CompetencyFilterSelected {
                // Each readInt consumes the presence flag, and the nested creator reads an
                // ItemListDetail only when that flag is non-zero.
                val proficiencyType = if (parcel.readInt() == 0) null else ItemListDetail.CREATOR.createFromParcel(parcel)
                val proficiencyLevel = if (parcel.readInt() == 0) null else ItemListDetail.CREATOR.createFromParcel(parcel)
                val competencyGroup = if (parcel.readInt() == 0) null else ItemListDetail.CREATOR.createFromParcel(parcel)
                val competencyGroupIdList: ArrayList<Int>?
                if (parcel.readInt() == 0) {
                    competencyGroupIdList = null
                } else {
                    // This size both presizes the list and bounds the loop, so it must equal the
                    // count written before the ids.
                    val size = parcel.readInt()
                    competencyGroupIdList = ArrayList(size)
                    for (i in 0 until size) {
                        competencyGroupIdList.add(parcel.readInt())
                    }
                }
                val competencyType = if (parcel.readInt() == 0) null else ItemListDetail.CREATOR.createFromParcel(parcel)
                val dateStart = parcel.readString()
                val dateEnd = parcel.readString()
                // A non-zero flag means the next int is the set value, matching how competencySet
                // is written.
                val competencySet = if (parcel.readInt() != 0) parcel.readInt() else null
                val contentType = parcel.readString()
                return CompetencyFilterSelected(
                        proficiencyType,
                        proficiencyLevel,
                        competencyGroup,
                        competencyGroupIdList,
                        competencyType,
                        dateStart,
                        dateEnd,
                        competencySet,
                        contentType)
            }

            override fun newArray(size: Int): Array<CompetencyFilterSelected?> {
                return arrayOfNulls(size)
            }
        }
    }
}
