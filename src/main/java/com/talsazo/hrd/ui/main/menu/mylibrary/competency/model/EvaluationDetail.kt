/*
 * Packs the data for one competency evaluation into a single Parcelable tree so it can be passed
 * between Android components. EvaluationDetail writes its five parts in a fixed order: header, a
 * count-prefixed proficiency list, progress, criteria, then assessment result. Its parcel
 * constructor reads them back in that same order, and each nested type does the same for its own
 * fields. Nullable values travel either through writeString, which can store null, or behind an
 * int presence flag. Reads and writes must stay in step, because adding or reordering a field on
 * only one side shifts every later read.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class EvaluationDetail(
    val headerDetail: HeaderDetail,
    val proficiencyDetailList: ArrayList<ProficiencyDetail>,
    val progressDetail: ProgressDetail,
    val criteria: CriteriaModel,
    val assessmentResult: AssessmentResult
) : Parcelable {
    /**
     * Rebuilds the object by reading in exactly the order writeToParcel writes. The proficiency
     * list is restored from the int count that precedes its elements, so a written count of 0
     * gives an empty ArrayList.
     */
    constructor(parcel: Parcel) : this(
        HeaderDetail.CREATOR.createFromParcel(parcel),
        ArrayList<ProficiencyDetail>().apply {
            // For example, a list of three is stored as the int 3 followed by three
            // ProficiencyDetail blocks, and repeat then calls add three times.
            repeat(parcel.readInt()) {
                add(ProficiencyDetail.CREATOR.createFromParcel(parcel))
            }
        },
        ProgressDetail.CREATOR.createFromParcel(parcel),
        CriteriaModel.CREATOR.createFromParcel(parcel),
        AssessmentResult.CREATOR.createFromParcel(parcel),
    )

    /**
     * The order of these calls defines the parcel layout, and the constructor above depends on it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        headerDetail.writeToParcel(parcel, flags)
        // Elements carry no terminator, so the reader needs this count to know how many
        // ProficiencyDetail blocks follow.
        parcel.writeInt(proficiencyDetailList.size)
        proficiencyDetailList.forEach {
            it.writeToParcel(parcel, flags)
        }
        progressDetail.writeToParcel(parcel, flags)
        criteria.writeToParcel(parcel, flags)
        assessmentResult.writeToParcel(parcel, flags)
    }

    /**
     * Returns 0, which marks that no file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android framework looks up the companion named CREATOR to rebuild instances. newArray
     * returns an array of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<EvaluationDetail> {
        override fun createFromParcel(parcel: Parcel): EvaluationDetail {
            return EvaluationDetail(parcel)
        }

        override fun newArray(size: Int): Array<EvaluationDetail?> {
            return arrayOfNulls(size)
        }
    }

    data class HeaderDetail(
        val competency: NewCompetencyDetail,
        val snapDateTime: String?,
        val evaluatedProficiencyTitle: String?,
        val targetProficiencyTitle: String,
        val pickingsStatus: EvaluationDetailResponse.PickingsStatus?
    ):Parcelable{
        /**
         * The two nullable titles are read directly because writeString can store null.
         * targetProficiencyTitle is non-null by type, so its read is asserted with !!.
         */
        constructor(parcel: Parcel) : this(
            NewCompetencyDetail.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcelableCreator<EvaluationDetailResponse.PickingsStatus>().createFromParcel(parcel),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            competency.writeToParcel(parcel, flags)
            parcel.writeString(snapDateTime)
            parcel.writeString(evaluatedProficiencyTitle)
            parcel.writeString(targetProficiencyTitle)
            // The flag is written before the object so the reader knows whether PickingsStatus
            // bytes follow.
            if (pickingsStatus == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                pickingsStatus.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HeaderDetail> {
            override fun createFromParcel(parcel: Parcel): HeaderDetail {
                return HeaderDetail(parcel)
            }

            override fun newArray(size: Int): Array<HeaderDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ProgressDetail(
        val progress: Int,
        val currentTitle: String,
        val targetTitle: String
    ) : Parcelable {

        /**
         * Reads the int progress first, then the current and target titles, both non-null and
         * asserted.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(progress)
            parcel.writeString(currentTitle)
            parcel.writeString(targetTitle)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ProgressDetail> {
            override fun createFromParcel(parcel: Parcel): ProgressDetail {
                return ProgressDetail(parcel)
            }

            override fun newArray(size: Int): Array<ProgressDetail?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class CriteriaModel(
        val isShowSectionCriteria:Boolean,
        val criteriaList: ArrayList<Criteria>
    ): Parcelable {

        /**
         * The Boolean is stored as an int and decoded with != 0, so any nonzero value reads back
         * as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            ArrayList<Criteria>().apply {
            // This size is the count that writeToParcel puts before the criteria.
            val size = parcel.readInt()
            repeat(size) {
                // Calls the Criteria parcel constructor directly, which reads the same bytes as
                // Criteria.CREATOR.
                add(Criteria(parcel))
            }
        }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes 1 or 0 because Parcel is given an int here, not a boolean.
            parcel.writeInt(if (isShowSectionCriteria) 1 else 0)
            parcel.writeInt(criteriaList.size)
            criteriaList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CriteriaModel> {
            override fun createFromParcel(parcel: Parcel): CriteriaModel {
                return CriteriaModel(parcel)
            }

            override fun newArray(size: Int): Array<CriteriaModel?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Criteria(
        val name: String,
        val count_minimum_content: Int,
        val count_complete_content: Int
    ) : Parcelable {

        /**
         * Reads name, then the minimum count, then the complete count, matching the write order
         * below.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(count_minimum_content)
            parcel.writeInt(count_complete_content)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Criteria> {
            override fun createFromParcel(parcel: Parcel): Criteria {
                return Criteria(parcel)
            }

            override fun newArray(size: Int): Array<Criteria?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * The null default on assessmentFormName applies only to direct construction, because the
     * parcel constructor passes all five arguments.
     */
    data class AssessmentResult(
        val assessmentFormName: String? = null,
        val isCompetencyAssessmentDone: Boolean,
        val isViewEvaluateIsEnable: Boolean,
        val isShowViewResult: Boolean,
        val lastUpdate: String
    ) : Parcelable {
        /**
         * The first readString may return null, since writeString(null) is stored. The three ints
         * then decode the flags in declaration order, and lastUpdate is asserted non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Strings and flags follow the exact order that the parcel constructor reads them.
            parcel.writeString(assessmentFormName)
            parcel.writeInt(if (isCompetencyAssessmentDone) 1 else 0)
            parcel.writeInt(if (isViewEvaluateIsEnable) 1 else 0)
            parcel.writeInt(if (isShowViewResult) 1 else 0)
            parcel.writeString(lastUpdate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AssessmentResult> {
            override fun createFromParcel(parcel: Parcel): AssessmentResult {
                return AssessmentResult(parcel)
            }

            override fun newArray(size: Int): Array<AssessmentResult?> {
                return arrayOfNulls(size)
            }
        }


    }

}
