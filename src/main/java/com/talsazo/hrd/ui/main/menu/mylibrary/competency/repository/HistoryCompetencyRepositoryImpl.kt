/*
 * Serves a user's competency history as a paged Flow, and exposes the count reported by the server
 * as a separate state flow. getHistoryCompetencies builds a Pager whose factory creates a
 * HistoryCompetencyPageSource bound to this repository, the user id and the search text. Each page
 * source fetches one page through the service and converts it with the imported mapResponse
 * helper. It also pushes the response's count into the repository's totalCount, which
 * getTotalContent returns. A null page key counts as page 1, and paging stops after the first
 * empty page.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.HistoryCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.HistoryCompetencyDetailResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.mapToHistoryCompetencyDetail
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HistoryCompetencyRepositoryImpl(
    private val service: GrowCompetencyService
) : HistoryCompetencyRepository {

    /**
     * Holds null until a page with a count has been mapped, and keeps the last count emitted by
     * any page source of this instance.
     */
    private var totalCount: MutableStateFlow<Int?> = MutableStateFlow(null)

    override suspend fun getHistoryCompetencies(
        userId: Int,
        key: Int?,
        searchKey: String?
    ) = Pager(
        config = PagingConfig(
            pageSize = 24,
            prefetchDistance = 5,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            HistoryCompetencyPageSource(
                repository = this,
                userId = userId,
                searchKey = searchKey
            )
        },
    ).flow

    override suspend fun getTotalContent() = totalCount


    class HistoryCompetencyPageSource(
        private val repository: HistoryCompetencyRepositoryImpl,
        private val userId: Int,
        private val searchKey: String?
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<HistoryCompetencyDetailResponse>>, HistoryCompetencyDetail>() {

        override suspend fun callService(key: Int?): BaseResponse<BasePagination<HistoryCompetencyDetailResponse>> {
            return repository.service.callUserHistoryCompetencyList(
                userId = userId,
                page = key,
                search = searchKey
            )
        }

        override fun getNextKey(key: Int?, response: List<HistoryCompetencyDetail>): Int? {
            // A null key is the first page, so key null gives 2 and key 3 gives 4; an empty result
            // returns null, which ends forward paging.
            return if (response.isEmpty()) null else (key ?: 1) + 1
        }

        override fun getPrevKey(key: Int?, previous: Int?): Int? {
            // Key 2 gives 1; a null first key gives null, so no page is loaded before it.
            return key?.minus(1)
        }

        override fun mapResponse(from: BaseResponse<BasePagination<HistoryCompetencyDetailResponse>>): List<HistoryCompetencyDetail> {
            // The two-argument call resolves to the imported helper, not to this one-argument
            // override.
            val converted: BasePagination<HistoryCompetencyDetailResponse>? = mapResponse(
                from,
                object : TypeToken<BasePagination<HistoryCompetencyDetailResponse>>() {}.type
            )

            // The count is emitted in a separate coroutine, so it may arrive after this page's
            // list has been returned.
            CoroutineScope(Dispatchers.IO).launch {
                converted?.count?.let {
                    repository.totalCount.emit(it)
                }
            }

            // A null conversion or null results yields an empty list, which getNextKey then treats
            // as the last page.
            return converted?.results?.map { it.mapToHistoryCompetencyDetail() } ?: listOf()
        }

        override fun isForceReFetch(): Boolean {
            return false
        }
    }
}
