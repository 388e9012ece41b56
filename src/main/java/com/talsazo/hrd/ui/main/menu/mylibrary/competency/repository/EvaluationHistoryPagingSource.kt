/*
 * Loads one user's evaluation history for a competency, one page at a time, for BasePagingFlow.
 * callService fetches a page and mapResponse pulls out its results. getNextKey and getPrevKey then
 * derive the neighbouring page numbers from the current one.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryDetail
import com.google.gson.reflect.TypeToken

class EvaluationHistoryPagingSource(
    private val service: GrowCompetencyService,
    private val userId: Int,
    private val competencyId: Int,
    private val isTeamDashboard: Boolean,
) :
    BasePagingFlow<Int, BaseResponse<BasePagination<EvaluationHistoryDetail>>, EvaluationHistoryDetail>() {

    override suspend fun callService(page: Int?): BaseResponse<BasePagination<EvaluationHistoryDetail>> {
        // isTeamDashboard selects the "manager" role and otherwise "user" is sent; a null page is
        // passed through unchanged.
        return service.callEvaluationHistoryList(
            userId = userId,
            competencyId = competencyId,
            role = if (isTeamDashboard) "manager" else "user",
            page = page
        )
    }

    override fun getNextKey(
        page: Int?,
        response: List<EvaluationHistoryDetail>,
    ): Int? {
        // An empty page ends forward paging. A null page counts as page 1, so the first load
        // yields 2 and page 3 yields 4.
        return if (response.isEmpty()) null else (page ?: 1) + 1
    }

    override fun getPrevKey(
        page: Int?,
        nextKey: Int?,
    ): Int? {
        // The initial null load has no previous key; otherwise this is one less, e.g. page 3 gives
        // 2 and page 1 gives 0.
        return if (page == null) null else page - 1
    }

    override fun mapResponse(from: BaseResponse<BasePagination<EvaluationHistoryDetail>>): List<EvaluationHistoryDetail> {
        val body = mapResponse<BasePagination<EvaluationHistoryDetail>>(
            from,
            object : TypeToken<BasePagination<EvaluationHistoryDetail>>() {}.type
        )
        // A body that maps to null becomes an empty list, which getNextKey treats as the last
        // page.
        return body?.results ?: emptyList()
    }

    override fun isForceReFetch(): Boolean = false
}
