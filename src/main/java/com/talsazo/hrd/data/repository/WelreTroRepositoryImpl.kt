/*
 * Turns ContentRequestService calls into flows. The request list is a Paging 3 flow; the other
 * calls are one-shot ApiCall flows whose mapResponse parses the BaseResponse body with the
 * mapResponse helper and a Gson type. Generic results use a TypeToken, while plain ones use a
 * class literal. The list's paging source also pushes the server's count into welreTroCount.
 * getWelreTroCount hands out that same writable StateFlow, so the count is state shared between
 * the pager and every caller.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroNextResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroRelatedResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroSectionResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroTypeResponse
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.remote.service.ContentRequestService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class WelreTroRepositoryImpl(private val service: ContentRequestService) : WelreTroRepository {
    /** The request count of the last page loaded. */
    private val welreTroCount = MutableStateFlow(0)

    /**
     * keyword is fixed for the whole flow, so a new search needs a new call; each paging source
     * keeps its own lastPage.
     */
    override fun getWelreTroList(keyword: String): Flow<PagingData<PublicRequest>> =
        Pager(config = PagingConfig(pageSize = 24, prefetchDistance = 5)) {
            object : BasePagingFlow<Int, BaseResponse<BasePagination<PublicRequest>>, PublicRequest>() {
                private var lastPage: BasePagination<PublicRequest>? = null

                override suspend fun callService(key: Int?) =
                    service.callWelreTroList(key ?: 1, keyword.ifEmpty { null })

                /**
                 * Sets each row's index in place on the parsed objects, using the server's own
                 * page and pageSize rather than the PagingConfig size of 24. For example, page 2
                 * with a pageSize of 10 numbers its rows 11, 12 and so on. The !! is reached only
                 * for rows of a non-null page.
                 */
                override fun mapResponse(response: BaseResponse<BasePagination<PublicRequest>>): List<PublicRequest> {
                    // The TypeToken keeps BasePagination's type argument, which a plain class
                    // literal would lose, so the results parse as PublicRequest.
                    val page = response.mapResponse<BasePagination<PublicRequest>>(object : TypeToken<BasePagination<PublicRequest>>() {}.type)
                    lastPage = page
                    // A null count leaves the previous value in place, so after a new search the
                    // count can lag until a page with a count arrives.
                    page?.count?.let { welreTroCount.value = it }
                    // Rows are numbered from 1 across the pages.
                    return page?.results.orEmpty().onEachIndexed { i, request ->
                        request.index = (page!!.page - 1) * page.pageSize + i + 1
                    }
                }

                // An empty page or the last of total_page ends the list.
                override fun getNextKey(startKey: Int?, list: List<PublicRequest>): Int? {
                    val page = lastPage
                    // A null startKey counts as page 1, so after the first load the next key is 2.
                    return if (list.isEmpty() || (page?.totalPage != null && page.page >= page.totalPage)) null else (startKey ?: 1) + 1
                }

                /**
                 * Key 1 yields 0, which takeIf drops, so backward paging stops at page 1.
                 */
                override fun getPrevKey(startKey: Int?, prevKey: Int?): Int? = startKey?.minus(1)?.takeIf { it > 0 }

                override fun isForceReFetch() = false
            }
        }.flow

    /**
     * Returns the repository's own writable StateFlow, so a value a caller sets is seen by all
     * collectors until the next page's count replaces it.
     */
    override fun getWelreTroCount(): MutableStateFlow<Int> = welreTroCount

    override suspend fun getWelreTroType(): Flow<List<WelreTroTypeResponse>> =
        object : ApiCall<BaseResponse<ArrayList<WelreTroTypeResponse>>, List<WelreTroTypeResponse>>() {
            override suspend fun callService() = service.callWelreTroType()

            // A missing list maps to an empty one, so this mapResponse never returns null.
            override fun mapResponse(from: BaseResponse<ArrayList<WelreTroTypeResponse>>) =
                from.mapResponse<ArrayList<WelreTroTypeResponse>>(object : TypeToken<ArrayList<WelreTroTypeResponse>>() {}.type).orEmpty()
        }.execute()

    override suspend fun getWelreTroSection(requestFormId: Int, sectionId: Int): Flow<WelreTroSectionResponse?> =
        object : ApiCall<BaseResponse<WelreTroSectionResponse>, WelreTroSectionResponse>() {
            override suspend fun callService() = service.callWelreTroSection(requestFormId, sectionId)

            // Unlike the type list and the submit result, this flow may emit null when mapResponse
            // gives null.
            override fun mapResponse(from: BaseResponse<WelreTroSectionResponse>) =
                from.mapResponse<WelreTroSectionResponse>(WelreTroSectionResponse::class.java)
        }.execute()

    override suspend fun submitWelreTroSection(requestFormId: Int, sectionId: Int, answers: HashMap<String, Any?>): Flow<WelreTroNextResponse?> =
        object : ApiCall<BaseResponse<WelreTroNextResponse>, WelreTroNextResponse>() {
            override suspend fun callService() = service.submitWelreTroSection(requestFormId, sectionId, answers)

            // A null parse becomes an empty WelreTroNextResponse, so the flow emits a non-null
            // value even without a parsed body.
            override fun mapResponse(from: BaseResponse<WelreTroNextResponse>) =
                from.mapResponse<WelreTroNextResponse>(WelreTroNextResponse::class.java) ?: WelreTroNextResponse()
        }.execute()

    override suspend fun getWelreTroRelated(requestFormId: Int, page: Int): Flow<BasePagination<WelreTroRelatedResponse>?> =
        object : ApiCall<BaseResponse<BasePagination<WelreTroRelatedResponse>>, BasePagination<WelreTroRelatedResponse>>() {
            // Loads one page of related trainings per call; unlike getWelreTroList, paging is left
            // to the caller.
            override suspend fun callService() = service.callWelreTroRelated(requestFormId, page)

            override fun mapResponse(from: BaseResponse<BasePagination<WelreTroRelatedResponse>>) =
                from.mapResponse<BasePagination<WelreTroRelatedResponse>>(object : TypeToken<BasePagination<WelreTroRelatedResponse>>() {}.type)
        }.execute()
}
