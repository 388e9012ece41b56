/*
 * Gives a Paging 3 flow of the learner profiles a request form may add, filtered by an optional
 * search. The Pager builds a fresh BasePagingFlow for each paging source. On every load it calls
 * callService, then mapResponse, which parses the page and keeps it in lastPage. getNextKey then
 * reads that lastPage, so it must run after mapResponse for the same load. The PagingConfig size
 * of 24 only shapes client loading; the rows per page come from the server.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.ContentRequestService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow

class WelreTroAddLearnerRepositoryImpl(private val service: ContentRequestService) : WelreTroAddLearnerRepository {

    /** The learners request form [learningId] may add, from page [page] (the first when null) on. */
    override suspend fun callLearnerList(learningId: Int, page: Int?, search: String?): Flow<PagingData<OmProfile>> =
        Pager(config = PagingConfig(pageSize = 24, prefetchDistance = 5)) {
            object : BasePagingFlow<Int, BaseResponse<BasePagination<OmProfile>>, OmProfile>() {
                private var lastPage: BasePagination<OmProfile>? = null

                /**
                 * A null key means the first load, which starts at [page] or else 1; an empty
                 * search is sent as null, the same as no search.
                 */
                override suspend fun callService(key: Int?) =
                    service.callWelreTroLearnerList(learningId, key ?: page ?: 1, search?.ifEmpty { null })

                override fun mapResponse(response: BaseResponse<BasePagination<OmProfile>>): List<OmProfile> {
                    lastPage = response.mapResponse<BasePagination<OmProfile>>(object : TypeToken<BasePagination<OmProfile>>() {}.type)
                    return lastPage?.results.orEmpty()
                }

                // An empty page or the last of total_page ends the list.
                override fun getNextKey(startKey: Int?, list: List<OmProfile>): Int? {
                    val last = lastPage
                    // Worked case: with page 3 and a null startKey, page 3 was fetched, so the
                    // next key is 4. If totalPage is 3, the result is null instead.
                    return if (list.isEmpty() || (last?.totalPage != null && last.page >= last.totalPage)) null else (startKey ?: page ?: 1) + 1
                }

                /**
                 * A null startKey gives no previous page, so a list opened at page 3 does not
                 * reach back to pages 1 and 2; key 1 gives 0, which is dropped.
                 */
                override fun getPrevKey(startKey: Int?, prevKey: Int?): Int? = startKey?.minus(1)?.takeIf { it > 0 }

                override fun isForceReFetch() = false
            }
        }.flow
}
