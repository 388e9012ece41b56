/*
 * Supplies competency evaluation data to the UI as paged content-history lists and as single
 * evaluation details, all fetched from GrowCompetencyService. Each of the two list methods builds
 * a Pager whose factory creates a fresh inner paging source holding the caller's filters. Each
 * source calls the service with the page key and unwraps the BasePagination body. It returns that
 * body's results and pushes the reported count into one of two StateFlows. getTotalCurrentContent
 * and getTotalCount return those StateFlows directly. The two detail methods each wrap one service
 * call in an ApiCall and map the body to EvaluationDetail.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationContentHistoryDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetailResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.mapToEvaluationDetail
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EvaluationCompetencyRepositoryImpl(
    private val service: GrowCompetencyService
) : EvaluationRepository {
    /**
     * Holds the count last emitted by ProficiencyHistoryPagingSource, and stays null until its
     * first page emits. As a StateFlow, it does not notify collectors again when the same count is
     * emitted twice.
     */
    private var currentContentTotal = MutableStateFlow<Int?>(null)
    /**
     * Plays the same role for HistoryPagingSource and is read through getTotalCount.
     */
    private var historyContentTotal = MutableStateFlow<Int?>(null)

    override suspend fun getEvaluationContentHistoryFiltered(
        userId: Int,
        competencyId: Int,
        currentProficiencyLevel: Int,
        targetProficiencyLevel: Int,
        isTeamDashboard: Boolean,
        search: String?,
        order: Int?,
        contentType: String?,
        proficiencyLevel: Int?,
        startDate: String?,
        endDate: String?
    ): Flow<PagingData<EvaluationContentHistoryDetail>> {
        // Pages hold 24 items, and the next page is requested once the list is within 5 items of
        // the end of what is loaded. The factory lambda captures the filter arguments, so every
        // source rebuilt after an invalidation queries with the same values. New filters need a
        // new call to this method.
        return Pager(
            config = PagingConfig(
                pageSize = 24,
                prefetchDistance = 5,
            ),
            pagingSourceFactory = {
                ProficiencyHistoryPagingSource(
                    userId = userId,
                    competencyId = competencyId,
                    isTeamDashboard = isTeamDashboard,
                    currentProficiencyLevel = currentProficiencyLevel,
                    targetProficiencyLevel = targetProficiencyLevel,
                    search = search,
                    contentType = contentType,
                    proficiencyLevel = proficiencyLevel,
                    startDate = startDate,
                    endDate = endDate
                )
            },
        ).flow
    }

    /**
     * Serves the current-period history list. It is an inner class so that it can write to
     * currentContentTotal of the enclosing repository.
     */
    inner class ProficiencyHistoryPagingSource(
        private val userId: Int,
        private val competencyId: Int,
        private val isTeamDashboard: Boolean,
        private val currentProficiencyLevel: Int,
        private val targetProficiencyLevel: Int,
        private val search: String?,
        private val contentType: String?,
        private val proficiencyLevel: Int?,
        private val startDate: String?,
        private val endDate: String?
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<EvaluationContentHistoryDetail>>, EvaluationContentHistoryDetail>() {
        /**
         * The key is passed straight through as the page number, so the first load sends a null
         * page. The role is manager on the team dashboard and user otherwise.
         */
        override suspend fun callService(key: Int?): BaseResponse<BasePagination<EvaluationContentHistoryDetail>> {
            return service.getEvaluationCompetencyContentHistoryList(
                userId = userId,
                competencyId = competencyId,
                role = if (isTeamDashboard) "manager" else "user",
                currentProficiencyLevel = currentProficiencyLevel,
                targetProficiencyLevel = targetProficiencyLevel,
                search = search,
                page = key,
                contentTypeFilter = contentType,
                proficiencyLevelFilter = proficiencyLevel,
                dateStartFilter = startDate,
                dateEndFilter = endDate
            )
        }

        override fun getNextKey(
            key: Int?,
            response: List<EvaluationContentHistoryDetail>
        ): Int? {
            // An empty page ends paging. Otherwise a null key counts as page 1 and one is added:
            // the first load (key null) gives 2, and key 2 gives 3.
            return if (response.isEmpty()) null else (key ?: 1) + 1
        }

        override fun getPrevKey(key: Int?, response: Int?): Int? {
            // There is no earlier page before the initial load; otherwise the result is one less
            // than the key, so key 3 gives 2. The response argument is not used.
            return if (key == null) null else key - 1
        }

        override fun mapResponse(from: BaseResponse<BasePagination<EvaluationContentHistoryDetail>>): List<EvaluationContentHistoryDetail> {
            // The TypeToken carries the full generic type
            // BasePagination<EvaluationContentHistoryDetail>, which erasure would otherwise drop
            // when the body is converted.
            val pagination = mapResponse<BasePagination<EvaluationContentHistoryDetail>>(
                from = from,
                object : TypeToken<BasePagination<EvaluationContentHistoryDetail>>() {}.type
            )

            // Publishes the total item count reported by the server
            CoroutineScope(Dispatchers.IO).launch {
                // The count is emitted in a new coroutine on the IO dispatcher, so collectors may
                // receive it after this method has already returned the page. A null pagination
                // publishes 0.
                currentContentTotal.emit(
                    pagination?.count ?: 0
                )
            }

            // A missing body or missing results gives an empty page, which getNextKey then treats
            // as the last one.
            return pagination?.results ?: emptyList()
        }

        override fun isForceReFetch(): Boolean = false
    }

    /**
     * Returns the shared StateFlow itself, so callers see every later count that
     * ProficiencyHistoryPagingSource emits.
     */
    override suspend fun getTotalCurrentContent(): MutableStateFlow<Int?> = currentContentTotal

    /**
     * Returns the shared StateFlow for the snapshot history list's count, which
     * HistoryPagingSource updates.
     */
    override suspend fun getTotalCount(): MutableStateFlow<Int?> = historyContentTotal


    /**
     * Serves the history of one evaluation snapshot. Unlike ProficiencyHistoryPagingSource, it
     * queries by evaluateSnapshotId and writes its count to historyContentTotal.
     */
    inner class HistoryPagingSource(
        private val userId: Int,
        private val competencyId: Int,
        private val isTeamDashboard: Boolean,
        private val evaluateSnapshotId: Int,
        private val search: String?,
        private val contentType: String?,
        private val proficiencyLevel: Int?,
        private val startDate: String?,
        private val endDate: String?
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<EvaluationContentHistoryDetail>>, EvaluationContentHistoryDetail>() {

        override suspend fun callService(key: Int?): BaseResponse<BasePagination<EvaluationContentHistoryDetail>> {
            // Page key handling and the choice between manager and user roles match
            // ProficiencyHistoryPagingSource.callService.
            return service.getEvaluationHistoryCompetencyContentHistoryList(
                userId = userId,
                competencyId = competencyId,
                role = if (isTeamDashboard) "manager" else "user",
                evaluateSnapshotId = evaluateSnapshotId,
                search = search,
                page = key,
                contentTypeFilter = contentType,
                proficiencyLevelFilter = proficiencyLevel,
                dateStartFilter = startDate,
                dateEndFilter = endDate
            )
        }

        override fun getNextKey(
            key: Int?,
            response: List<EvaluationContentHistoryDetail>
        ): Int? {
            // Uses the same key rule: an empty page stops paging, otherwise the key (or 1 when
            // null) plus one.
            return if (response.isEmpty()) null else (key ?: 1) + 1
        }

        override fun getPrevKey(key: Int?, response: Int?): Int? {
            return if (key == null) null else key - 1
        }

        override fun mapResponse(from: BaseResponse<BasePagination<EvaluationContentHistoryDetail>>): List<EvaluationContentHistoryDetail> {
            val pagination =
                mapResponse<BasePagination<EvaluationContentHistoryDetail>>(
                    from = from,
                    object : TypeToken<BasePagination<EvaluationContentHistoryDetail>>() {}.type
                )

            // Publishes the total item count reported by the server
            CoroutineScope(Dispatchers.IO).launch {
                // Writes to historyContentTotal rather than currentContentTotal, so the two lists
                // report separate totals even when both are loading.
                historyContentTotal.emit(
                    pagination?.count ?: 0
                )
            }

            return pagination?.results ?: emptyList()
        }

        override fun isForceReFetch(): Boolean = false
    }

    override suspend fun getEvaluationContentHistory(
        userId: Int,
        competencyId: Int,
        evaluateSnapshotId: Int,
        isTeamDashboard: Boolean,
        search: String?,
        order: Int?,
        contentType: String?,
        proficiencyLevel: Int?,
        startDate: String?,
        endDate: String?
    ): Flow<PagingData<EvaluationContentHistoryDetail>> {
        // Uses the same page size and prefetch distance as getEvaluationContentHistoryFiltered,
        // but its sources are HistoryPagingSource instances bound to evaluateSnapshotId.
        return Pager(
            config = PagingConfig(
                pageSize = 24,
                prefetchDistance = 5,
            ),
            pagingSourceFactory = {
                HistoryPagingSource(
                    userId = userId,
                    competencyId = competencyId,
                    isTeamDashboard = isTeamDashboard,
                    evaluateSnapshotId = evaluateSnapshotId,
                    search = search,
                    contentType = contentType,
                    proficiencyLevel = proficiencyLevel,
                    startDate = startDate,
                    endDate = endDate
                )
            },
        ).flow
    }


    override suspend fun getEvaluationDetail(
        userId: Int,
        competencyId: Int,
        isFromMyTeam: Boolean,
        evaluateSnapshotId: Int
    ): Flow<EvaluationDetail> {
        // Builds an anonymous ApiCall holding one service call and one mapping step, then returns
        // the Flow produced by execute.
        return object : ApiCall<BaseResponse<EvaluationDetailResponse>, EvaluationDetail>() {

            override suspend fun callService(): BaseResponse<EvaluationDetailResponse> {
                // isFromMyTeam selects the manager role, otherwise user, and the snapshot id is
                // sent as evaluateId.
                return service.getEvaluationHistoryCompetencyDetail(
                    userId = userId,
                    competencyId = competencyId,
                    role = if (isFromMyTeam) "manager" else "user",
                    evaluateId = evaluateSnapshotId
                )
            }

            override fun mapResponse(from: BaseResponse<EvaluationDetailResponse>): EvaluationDetail? {
                val data = mapResponse<EvaluationDetailResponse>(
                    from = from,
                    object : TypeToken<EvaluationDetailResponse>() {}.type
                )

                // A null mapped body gives null here; otherwise mapToEvaluationDetail converts the
                // response model.
                return data?.mapToEvaluationDetail()
            }

        }.execute()
    }

    override suspend fun getEvaluationDetailByPeriod(
        userId: Int,
        competencyId: Int,
        isFromMyTeam: Boolean,
        competencyEvaluationPeriodId: Int,
        competencySnapshotId: Int
    ): Flow<EvaluationDetail> {
        return object : ApiCall<BaseResponse<EvaluationDetailResponse>, EvaluationDetail>() {

            override suspend fun callService(): BaseResponse<EvaluationDetailResponse> {
                // Calls the per-period detail endpoint, sending the period id as
                // currentProficiencyLevel and the snapshot id as targetProficiencyLevel.
                return service.getEvaluationCompetencyDetail(
                    userId = userId,
                    competencyId = competencyId,
                    role = if (isFromMyTeam) "manager" else "user",
                    currentProficiencyLevel = competencyEvaluationPeriodId,
                    targetProficiencyLevel = competencySnapshotId
                )
            }

            override fun mapResponse(from: BaseResponse<EvaluationDetailResponse>): EvaluationDetail? {
                val data = mapResponse<EvaluationDetailResponse>(
                    from = from,
                    object : TypeToken<EvaluationDetailResponse>() {}.type
                )

                // Uses the same null handling and conversion as getEvaluationDetail.
                return data?.mapToEvaluationDetail()
            }

        }.execute()
    }
}
