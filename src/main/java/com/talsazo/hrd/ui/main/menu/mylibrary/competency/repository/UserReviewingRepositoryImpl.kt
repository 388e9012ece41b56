package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetailResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.mapToUserCompetencyDetail
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Repository implementation that provides paginated user competency detail data.
 *
 * Supports optional filtering and team-dashboard vs user-specific data modes.
 *
 * @param service The Grow competency service for API calls.
 */
class UserReviewingRepositoryImpl(
    private val service: GrowCompetencyService,
) : UserCompetencyFilterRepository {

    /**
     * Shared by every paging source this repository creates. It holds the latest total count and
     * stays null until a page with a count has been mapped.
     */
    private var totalContentFlow = MutableStateFlow<Int?>(null)

    override suspend fun getUserCompetenciesFiltered(
        isTeamDashboard: Boolean,
        userId: Int,
        pageSize: Int?,
        searchKey: String?,
        competencyGroupIdList: ArrayList<Int>?,
        competencyType: Int?,
        startDate: String?,
        endDate: String?,
    ): Flow<PagingData<UserCompetencyDetail>> {
        val pagingConfig = PagingConfig(
            pageSize = pageSize ?: 0,
            prefetchDistance = 5
        )

        return Pager(
            pagingConfig,
            pagingSourceFactory = {
                ReviewingPagingSource(
                    isTeamDashboard = isTeamDashboard,
                    competencyGroupIdList = competencyGroupIdList,
                    userId = userId,
                    searchKey = searchKey,
                    competencyType = competencyType,
                    startDate = startDate,
                    endDate = endDate
                )
            }
        ).flow
    }

    /**
     * Returns the same mutable instance each time, so collectors see every count emitted by later
     * page loads.
     */
    override suspend fun getTotalContent(): MutableStateFlow<Int?> {
        return totalContentFlow
    }

    /**
     * Paging source for fetching paginated user competency detail results.
     *
     * Supports both team-dashboard (manager) and personal (user) modes.
     *
     * @param isTeamDashboard Whether viewing from team dashboard context.
     * @param competencyGroupIdList Optional list of competency group IDs to filter by.
     * @param userId The user ID to fetch data for.
     * @param searchKey Search keyword.
     * @param competencyType Optional competency type to filter by.
     * @param startDate Start date filter.
     * @param endDate End date filter.
     */
    private inner class ReviewingPagingSource(
        private val isTeamDashboard: Boolean,
        private val competencyGroupIdList: ArrayList<Int>?,
        private val userId: Int,
        private val searchKey: String?,
        private val competencyType: Int?,
        private val startDate: String?,
        private val endDate: String?,
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<UserCompetencyDetailResponse>>, UserCompetencyDetail>() {

        /**
         * The first load passes a null page straight through. A group list such as [3, 7] is sent
         * as "3,7", and a null list is sent as null.
         */
        override suspend fun callService(page: Int?): BaseResponse<BasePagination<UserCompetencyDetailResponse>> {
            return service.callReviewingList(
                userId = userId,
                role = if (isTeamDashboard) "manager" else "user",
                search = searchKey,
                page = page,
                competencyGroup = competencyGroupIdList?.joinToString(separator = ","),
                competencyTypes = competencyType,
                dateStart = startDate,
                dateEnd = endDate
            )
        }

        override fun isForceReFetch(): Boolean {
            return false
        }

        /**
         * An empty page ends paging. The first load has a null key, so it counts as page 1 and its
         * next key is 2. Page 3 gives 4.
         */
        override fun getNextKey(page: Int?, response: List<UserCompetencyDetail>): Int? {
            return if (response.isEmpty()) null else (page ?: 1) + 1
        }

        /**
         * The first load, with a null key, has no previous page. Any other page returns the key
         * one lower.
         */
        override fun getPrevKey(page: Int?, loadedKey: Int?): Int? {
            return if (page == null) null else page - 1
        }

        /**
         * A missing response yields an empty list. A null count leaves the previous total in
         * place.
         */
        override fun mapResponse(from: BaseResponse<BasePagination<UserCompetencyDetailResponse>>): List<UserCompetencyDetail> {
            val data =
                mapResponse(from = from, type = PaginationTypeToken().type)

            // Launched because this function cannot suspend. The count may therefore be published
            // after the mapped page has been returned.
            CoroutineScope(Dispatchers.IO).launch {
                data?.count?.let {
                    totalContentFlow.emit(it)
                }
            }
            return data?.results?.map { it.mapToUserCompetencyDetail() } ?: emptyList()
        }
    }

    /**
     * Type token for deserializing paginated user competency detail responses.
     */
    private class PaginationTypeToken :
        TypeToken<BasePagination<UserCompetencyDetailResponse>>()
}
