/*
 * Serves a user's current competencies as a paged Flow, filtered by search text, competency groups
 * and competency type. It also exposes the count reported by the server as a separate state flow.
 * getUserCompetencies builds a Pager whose factory creates a UserCompetencyPageSource holding
 * these filters and a reference back to this repository. Each page source fetches one page through
 * the service and converts the items with the imported mapResponse helper. It also writes the
 * response's count into the shared totalCount that getTotalContent returns. A null key counts as
 * page 1, and the first empty page ends paging.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UserCompetencyRepositoryImpl(
    private val service: GrowCompetencyService
) : UserCompetencyRepository {

    /**
     * Holds null until a mapped page carries a count; after that, every page source of this
     * instance overwrites it with the latest count.
     */
    private var totalCount: MutableStateFlow<Int?> = MutableStateFlow(null)

    override suspend fun getUserCompetencies(
        userId: Int,
        key: Int?,
        searchKey: String?,
        competencyGroupIdList: ArrayList<Int>?,
        competencyType: Int?
    ) = Pager(
        config = PagingConfig(
            pageSize = 24,
            prefetchDistance = 5,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            UserCompetencyPageSource(
                repository = this,
                userId = userId,
                searchKey = searchKey,
                competencyGroupIdList = competencyGroupIdList,
                competencyType = competencyType,
            )
        },
    ).flow

    override suspend fun getTotalContent() = totalCount


    class UserCompetencyPageSource(
        private val repository: UserCompetencyRepositoryImpl,
        private val userId: Int,
        private val searchKey: String?,
        private val competencyGroupIdList: ArrayList<Int>?,
        private val competencyType: Int?
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<UserCompetencyDetailResponse>>, UserCompetencyDetail>() {

        override suspend fun callService(key: Int?): BaseResponse<BasePagination<UserCompetencyDetailResponse>> {
            return repository.service.callUserCurrentCompetencyList(
                userId = userId,
                page = key,
                search = searchKey,
                competencyGroup = competencyGroupIdList?.joinToString(separator = ","),
                competencyTypes = competencyType
            )
        }

        override fun getNextKey(key: Int?, response: List<UserCompetencyDetail>): Int? {
            // Key null is treated as page 1 and yields 2; key 4 yields 5; an empty page returns
            // null and stops loading forward.
            return if (response.isEmpty()) null else (key ?: 1) + 1
        }

        override fun getPrevKey(key: Int?, previous: Int?): Int? {
            // Key 5 gives 4; the null first key gives null, so nothing loads before the first
            // page.
            return key?.minus(1)
        }

        override fun mapResponse(from: BaseResponse<BasePagination<UserCompetencyDetailResponse>>): List<UserCompetencyDetail> {
            // The two-argument call resolves to the imported helper, which receives the exact
            // generic type through the TypeToken.
            val converted: BasePagination<UserCompetencyDetailResponse>? = mapResponse(
                from,
                object : TypeToken<BasePagination<UserCompetencyDetailResponse>>() {}.type
            )

            // Emitting on a new IO coroutine lets this non-suspending method update the flow, but
            // the count may appear after the items.
            CoroutineScope(Dispatchers.IO).launch {
                converted?.count?.let {
                    repository.totalCount.emit(it)
                }
            }

            // A missing body or null results map to an empty list, which ends paging through
            // getNextKey.
            return converted?.results?.map { it.mapToUserCompetencyDetail() } ?: listOf()
        }

        override fun isForceReFetch(): Boolean {
            return false
        }
    }
}
