/*
 * Builds a Paging 3 flow of team member plans filtered by search key and status codes, with each
 * page loaded by an anonymous BasePagingFlow source. Keys start from 1 when null and advance while
 * pages come back non-empty. Each mapped response also pushes its total count into a conflated
 * channel that getTotalContent exposes as a Flow. The count therefore arrives separately from the
 * paged items, and only the newest one waits for a collector.
 */
package com.talsazo.hrd.ui.main.idp.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.idp.IdpTeamMemberPlan
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class TeamPlanRepositoryImpl(
    private val service: GrowCompetencyService,
) : PagedContentRepository {

    /**
     * Conflated channel shared by every paging source this repository creates; it keeps only the
     * latest count until getTotalContent is collected.
     */
    private var totalCountChannel = Channel<Int>(Channel.CONFLATED)

    override suspend fun getPagedContent(
        page: Int?,
        searchKey: String?,
        planStatus: Int?,
        progressStatus: Int?,
    ): Flow<PagingData<IdpTeamMemberPlan>> {
        return Pager(
            PagingConfig(24, 5)
        ) {
            object : BasePagingFlow<Int, BaseResponse<BasePagination<IdpTeamMemberPlan>>, IdpTeamMemberPlan>(){

                override suspend fun callService(page: Int?): BaseResponse<BasePagination<IdpTeamMemberPlan>> =
                    service.callTeamMemberPlanList(page,
                        searchKey,
                        planStatus,
                        progressStatus
                        )

                /**
                 * A null key with a non-empty page gives 2, and key 2 gives 3; an empty page
                 * returns null, which ends further loading.
                 */
                override fun getNextKey(
                    pageKey: Int?,
                    response: List<IdpTeamMemberPlan>,
                ): Int? = if (response.isNotEmpty()) (pageKey ?: 1) + 1 else null

                /**
                 * Key 3 gives 2; the first load, whose key is null, has no previous key.
                 */
                override fun getPrevKey(
                    pageKey: Int?,
                    previousKey: Int?,
                ): Int? = if (pageKey == null) null else pageKey - 1

                override fun mapResponse(from: BaseResponse<BasePagination<IdpTeamMemberPlan>>): List<IdpTeamMemberPlan> {
                    // The count is offered without suspending, so a missing collector does not
                    // hold up the page result.
                    from.mapResponse<BasePagination<IdpTeamMemberPlan>>(object : TypeToken<BasePagination<IdpTeamMemberPlan>>(){}.type)
                        .apply {
                            // Publishes the total count only when the response carries one
                            this@apply?.count?.let { totalCountChannel.trySend(it) }
                        }.let { return it?.results.orEmpty() }
                }

                override fun isForceReFetch(): Boolean = false
            }
        }.flow
    }

    /**
     * receiveAsFlow hands each count to only one collector, so several collectors split the values
     * between them instead of each getting every value.
     */
    override suspend fun getTotalContent(): Flow<Int> = totalCountChannel.receiveAsFlow()
}
