/*
 * Wraps TransactionService for transaction data: the Rx methods pass each Single response through
 * mapSingleResponse with a Gson type, while two Pager-based methods expose paged flows.
 * Content-type detail paging converts each transaction's content into BaseContentCardDetail. On
 * every page load it also publishes the response's progress group and filter into two shared state
 * flows that callers can read or replace. Activity paging drops onboarding entries and takes its
 * page keys from the last parsed response.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.core.model.additional.BaseProgressFilter
import com.talsazo.core.model.additional.BaseProgressGroup
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.getBody
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.mapper.mapToBelveRa
import com.talsazo.hrd.data.model.request.transaction.MyActivityRequest
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.transaction.MyActivityResponse
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.data.remote.service.TransactionService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import retrofit2.Response
import io.reactivex.Single

class TransactionRepositoryImpl(
    private val mServices: TransactionService
) : TransactionRepository {

    override fun callTransaction(): Single<Response<BaseResponseList>> {
        // The TypeToken keeps the generic type at runtime so mapSingleResponse is told what to
        // parse the body into.
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callTransaction().flatMap { it.mapSingleResponse(type) }
    }

    override fun callTransactionContentTypeDetail(page: Int,
                                                  contentTypeId: Int,
                                                  group: String,
                                                  filter: HashMap<String,Any>): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callTransactionContentTypeDetail(contentTypeId, page, group, filter).flatMap { it.mapSingleResponse(type) }
    }

    override suspend fun callTransactionContentTypeDetailPagination(contentTypeId: Int,
                                                                    group: String?,
                                                                    filter: HashMap<String,Any>,
                                                                    searchKey: String?): Flow<PagingData<BaseContentCardDetail>> {
        // Both the first load and later pages ask for 24 items, but only the page number is sent
        // to the service, so the server decides the real page size.
        return Pager(
            config = PagingConfig(
                pageSize = 24,
                initialLoadSize = 24
            ),
            pagingSourceFactory = { object: PagingSource<Int, BaseContentCardDetail>() {
                /**
                 * Returning null means an invalidated source reloads from the first page rather
                 * than around the current position.
                 */
                override fun getRefreshKey(state: PagingState<Int, BaseContentCardDetail>): Int? = null

                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BaseContentCardDetail> {
                    return try {

                        // A null key means the first load, so page numbering starts at 1.
                        val page: Int = params.key ?: 1

                        val response = mServices.callTransactionContentTypeDetailPagination(contentTypeId, page, group, searchKey, filter)
                        // Each loaded page overwrites the shared state, falling back to empty
                        // defaults when data is missing. The outer property is read at load time,
                        // so a flow installed through setProgressGroup or setProgressFilter
                        // receives later updates.
                        progressGroup.value = response.data?.progressGroup ?: BaseProgressGroup()
                        progressFilter.value = response.data?.progressFilter ?: BaseProgressFilter()
                        val data: BasePagination<Transaction>? = getBody(object: TypeToken<BasePagination<Transaction>>() {}.type, response)
                        // Transactions without content are dropped. The rest are serialized to
                        // JSON, parsed back as BaseContentCardDetail and given the transaction's
                        // content_request. A missing body or result list yields an empty page.
                        val list: List<BaseContentCardDetail> = data?.results?.mapNotNull { transaction ->
                            transaction.content?.let { item ->
                                val content = Gson().fromJson<BaseContentCardDetail>(JSONObject(Gson().toJson(item)).toString(), object : TypeToken<BaseContentCardDetail>() {}.type).also { content ->
                                    content.contentRequest = transaction.content_request
                                }
                                content
                            }
                        } ?: listOf()

                        // Paging runs forward only; a null next from the server ends it.
                        LoadResult.Page(data = list, prevKey = null, nextKey = data?.next)
                    } catch (e: java.lang.Exception) {
                        // Any failure, including a parse error, is returned as an error result
                        // instead of being thrown out of load.
                        LoadResult.Error(e)
                    }
                }
            }},
        ).flow
    }

    override fun callTransactionContentTypeList(): Single<Response<List<BaseContentType>>> {
        val type = object : TypeToken<List<BaseContentType>>() {}.type
        return mServices.callTransactionContentTypeList().flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The setters below replace these flows as a whole, so anyone still holding the old flow stops
     * receiving updates after a swap.
     */
    private var progressGroup: MutableStateFlow<BaseProgressGroup> = MutableStateFlow(BaseProgressGroup())
    private var progressFilter: MutableStateFlow<BaseProgressFilter> = MutableStateFlow(BaseProgressFilter())

    override fun getProgressGroup(): MutableStateFlow<BaseProgressGroup> = progressGroup
    override fun setProgressGroup(shared: MutableStateFlow<BaseProgressGroup>) { progressGroup = shared }
    override fun getProgressFilter(): MutableStateFlow<BaseProgressFilter> = progressFilter
    override fun setProgressFilter(shared: MutableStateFlow<BaseProgressFilter>) { progressFilter = shared }

    /**
     * The prefetch distance is a third of the page size, rounded down: with pageSize 30, the next
     * page is requested when 10 items remain unseen.
     */
    override suspend fun fetchMyActivity(request: MyActivityRequest) = Pager(
        PagingConfig(
            pageSize = request.pageSize,
            prefetchDistance = request.pageSize / 3,
        )
    ) {
        object : BasePagingFlow<Int, BaseResponse<BasePagination<MyActivityResponse>>, BelveRaModel>() {
            /**
             * Holds the last parsed page so the key getters can read its next and previous values.
             */
            var originResponse: BasePagination<MyActivityResponse>? = null
            /**
             * With no key, the request's own starting page is used; page and size are sent as
             * strings.
             */
            override suspend fun callService(key: Int?): BaseResponse<BasePagination<MyActivityResponse>> {
                return mServices.fetchMyActivity(
                    (key ?: request.page).toString(),
                    request.pageSize.toString(),
                    request.search
                )
            }

            override fun mapResponse(from: BaseResponse<BasePagination<MyActivityResponse>>): List<BelveRaModel> {
                val response: BasePagination<MyActivityResponse>? =
                    getBody(
                        object : TypeToken<BasePagination<MyActivityResponse>>() {}.type,
                        from
                    )
                // getNextKey and getPrevKey read this field, so they give the right keys only
                // after mapResponse has run for the same response.
                originResponse = response
                // Entries whose content type code is onboard.onboard are left out. A null body or
                // result list returns an empty list.
                return response?.results?.mapNotNull { it ->
                    if (it.contentType?.code == "onboard.onboard") {
                        null
                    } else it.mapToBelveRa()
                } ?: return emptyList()

            }

            override fun getNextKey(key: Int?, response: List<BelveRaModel>): Int? =
                originResponse?.next

            override fun getPrevKey(key: Int?, prevKey: Int?): Int? =
                originResponse?.previous

            override fun isForceReFetch(): Boolean = false
        }
    }.flow
}
