/*
 * Fetches competency assessment forms from GrowCompetencyService in three variants (a historical
 * snapshot, the results view and the fillable form), turns each into a list of AssessSection, and
 * submits a filled form. Each fetch wraps its service call in an anonymous ApiCall. Its
 * mapResponse unwraps the BaseResponse into a FormResponse, orders the sections by their sort
 * value and converts every section against an assessment built from the whole response. Submission
 * goes through the inner FormSubmitCall, which uses the outer service. The three comparators
 * compare identically, and each variant uses its own.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import assessment.AssessSection
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.FormResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.SectionResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow

class FormRepositoryImpl(private val service: GrowCompetencyService) : FormRepository2 {
    override suspend fun getFormItems(
        competencyId: Int,
        snapshotId: Int,
        isManager: Boolean,
        targetLevel: Int,
        userId: Int,
    ): Flow<List<AssessSection>> {
        return object : ApiCall<BaseResponse<FormResponse>, List<AssessSection>>() {
            override suspend fun callService(): BaseResponse<FormResponse> {
                // isManager selects the "manager" view; otherwise "user" is sent.
                return service.getHistoryFormResult(
                    evaluateSnapshotId = snapshotId,
                    competencyId = competencyId,
                    userId = userId,
                    role =  if(isManager) "manager" else "user",
                    targetProficiencyLevel = targetLevel
                )
            }

            override fun mapResponse(from: BaseResponse<FormResponse>): List<AssessSection> {
                val response = mapResponse<FormResponse>(
                    from,
                    object : TypeToken<FormResponse>() {}.type
                )
                // A null response or section list yields an empty list. toAssessment is evaluated
                // once per section, each time from the same response. For example, sections with
                // sort 3, 1, 2 come out in the order 1, 2, 3.
                val list =
                    response?.sectionList.orEmpty().sortedWith(FormSectionComparator()).map { section ->
                        section.toSection(response?.toAssessment())
                    }
                return list
            }
        }.execute()
    }

    /**
     * Follows the same steps as getFormItems but is keyed by the current proficiency level instead
     * of a snapshot id, and it calls the results endpoint.
     */
    override suspend fun getFormItemsByType(
        competencyId: Int,
        currentLevel: Int,
        isManager: Boolean,
        targetLevel: Int,
        userId: Int
    ): Flow<List<AssessSection>> {
        return object : ApiCall<BaseResponse<FormResponse>, List<AssessSection>>() {
            override suspend fun callService(): BaseResponse<FormResponse> {
                // The results endpoint; every argument is named.
                return service.getFormResult(
                    currentProficiencyLevel = currentLevel,
                    competencyId = competencyId,
                    role =  if(isManager) "manager" else "user",
                    userId = userId,
                    targetProficiencyLevel = targetLevel
                )
            }

            override fun mapResponse(from: BaseResponse<FormResponse>): List<AssessSection> {
                val response = mapResponse<FormResponse>(
                    from,
                    object : TypeToken<FormResponse>() {}.type
                )
                // FormResultSectionComparator orders by sort exactly as the other two comparators
                // do.
                val list =
                    response?.sectionList.orEmpty().sortedWith(FormResultSectionComparator()).map { section ->
                        section.toSection(response?.toAssessment())
                    }
                return list
            }
        }.execute()
    }

    /**
     * Fetches the form itself through service.getForm, using the same arguments as
     * getFormItemsByType.
     */
    override suspend fun getFormItemsFiltered(
        competencyId: Int,
        currentLevel: Int,
        isManager: Boolean,
        targetLevel: Int,
        userId: Int
    ): Flow<List<AssessSection>> {
        return object : ApiCall<BaseResponse<FormResponse>, List<AssessSection>>() {
            override suspend fun callService(): BaseResponse<FormResponse> {
                return service.getForm(
                    currentProficiencyLevel = currentLevel,
                    competencyId = competencyId,
                    role =  if(isManager) "manager" else "user",
                    userId = userId,
                    targetProficiencyLevel = targetLevel
                )
            }

            override fun mapResponse(from: BaseResponse<FormResponse>): List<AssessSection> {
                val response = mapResponse<FormResponse>(
                    from,
                    object : TypeToken<FormResponse>() {}.type
                )
                // The ordering and conversion are the same as above; only the comparator class
                // differs.
                val list =
                    response?.sectionList.orEmpty().sortedWith(FormSectionSortComparator()).map { section ->
                        section.toSection(response?.toAssessment())
                    }
                return list
            }
        }.execute()
    }

    /**
     * Sends the whole FormResponse together with id and type; the resulting Flow carries Unit.
     */
    override suspend fun submitForm(
        response: FormResponse,
        id: Int,
        type: Int
    ): Flow<Unit> {
        return FormSubmitCall(response,id,type).execute()
    }

    /**
     * Declared inner so that callService can reach the enclosing repository's service; each
     * submission creates a new instance.
     */
    inner class FormSubmitCall(private val response: FormResponse, private val id: Int,private val type: Int) : ApiCall<Unit, Unit>() {
        override suspend fun callService() {
            service.submitForm(response,id,type)
        }
        /**
         * There is nothing to map, because the service call's result is not read, so the emitted
         * value is Unit.
         */
        override fun mapResponse(from: Unit) {
        }
    }

    class FormResultSectionComparator : Comparator<SectionResponse> {
        override fun compare(o1: SectionResponse, o2: SectionResponse): Int {
            // Sorts ascending by sort. compareValues puts a null sort first, and sections with
            // equal sorts keep their input order because sortedWith is stable.
            return compareValues(o1.sort,o2.sort)
        }
    }

    class FormSectionComparator : Comparator<SectionResponse> {
        override fun compare(o1: SectionResponse, o2: SectionResponse): Int {
            return compareValues(o1.sort,o2.sort)
        }
    }

    class FormSectionSortComparator : Comparator<SectionResponse> {
        override fun compare(o1: SectionResponse, o2: SectionResponse): Int {
            return compareValues(o1.sort,o2.sort)
        }
    }
}
