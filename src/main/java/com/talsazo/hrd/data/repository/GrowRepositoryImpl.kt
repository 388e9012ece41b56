/*
 * Builds paged and one-shot data streams for suggested content and for competencies linked to a
 * piece of content. Suggested content uses a Paging 3 Pager whose anonymous paging source calls
 * the suspend service for one page, maps the results to domain models and derives the neighbouring
 * page keys. The competency list uses the same reactive flatMap with a Gson type token as the
 * other repositories.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.mapper.mapToDomain
import com.talsazo.hrd.data.model.response.suggested.SuggestedResponse
import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel
import com.talsazo.hrd.data.remote.service.GrowCompetencyService
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import reactive.ApiObservable

class GrowRepositoryImpl(private val mServices: GrowCompetencyService) : GrowRepository {

    override suspend fun  fetchSuggestedContent(userId: Int, peopleCapId: Int): Flow<PagingData<SuggestedModel>> {
        // With pageSize 24 and prefetchDistance 8, the next page is requested once the user
        // scrolls within 8 items of the end of the loaded data.
        return Pager(
            config = PagingConfig(pageSize = 24, prefetchDistance = 8),
            pagingSourceFactory = {
                object : BasePagingFlow<Int, BaseResponse<BasePagination<SuggestedResponse>>, SuggestedModel>() {

                    override fun isForceReFetch(): Boolean = false

                    override suspend fun callService(page: Int?): BaseResponse<BasePagination<SuggestedResponse>> {
                        // A null page means the first load, so it is sent as page 1.
                        return mServices.fetchSuggestedContent(userId = userId, capId = peopleCapId, page = page ?: 1)
                    }

                    override fun mapResponse(from: BaseResponse<BasePagination<SuggestedResponse>>): List<SuggestedModel> {
                        // A missing data object or results list yields an empty page, which
                        // getNextKey then treats as the end.
                        return from.data?.results?.map { it.mapToDomain() } ?: emptyList()
                    }

                    override fun getPrevKey(page: Int?, response: Int?): Int? {
                        // The previous key is one less than the current page: page 3 gives 2, page
                        // 1 gives 0, and a null page gives null.
                        return page?.minus(1)
                    }

                    override fun getNextKey(page: Int?, response: List<SuggestedModel>): Int? {
                        // An empty page ends the list
                        if (response.isEmpty()) {
                            return null
                        }
                        // Increment page number for next key
                        return (page ?: 1) + 1
                    }
                }
            }
        ).flow
    }

    override fun callContentCompetencyList(
        contentId: Int,
        contentTypeCode: String
    ): ApiObservable<Response<NewCompetencyResponse>> {
        // The type token carries NewCompetencyResponse to mapSingleResponse so the reply is
        // decoded into that model.
        val type = object : TypeToken<NewCompetencyResponse>() {}.type
        return mServices.callContentCompetencyList(contentId, contentTypeCode)
            .flatMap { it.mapSingleResponse(type) }
    }
}
