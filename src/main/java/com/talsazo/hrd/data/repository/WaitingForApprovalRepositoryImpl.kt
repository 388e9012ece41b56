/*
 * Loads counts and a paged list of content waiting for approval from the content request service.
 * Each count method wraps one service call in an ApiCall whose mapResponse decodes the body with a
 * Gson type and falls back to 0 when the payload or its count is null. The paged list comes from a
 * Pager whose paging source fetches pages by key. Each page it decodes also pushes the reported
 * total into totalContent, the flow that getTotalContent hands out, so that value stays null until
 * a page with a count has been mapped.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.welretro.ContentCount
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalContentModel
import com.talsazo.hrd.data.remote.service.ContentRequestService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WaitingForApprovalRepositoryImpl(private val service: ContentRequestService) :
    WaitingForApprovalRepository {
    /**
     * Null until a page with a non-null count has been mapped. After that, each such page replaces
     * the value, so it reflects the latest page decoded by any pager from this repository.
     */
    private val totalContent: MutableStateFlow<Int?> = MutableStateFlow(null)

    /**
     * Holds the scope of the most recent paged flow, or null before the first list call, so the
     * next call can cancel the old cache.
     */
    private var inquiryCacheScope: CoroutineScope? = null

    override suspend fun callContentRequestContentTypeList() =
        object : ApiCall<ArrayList<BaseContentType>, ArrayList<BaseContentType>>() {
            override suspend fun callService() = service.callContentRequestContentTypeList()

            // The service already returns the target type, so the mapping is the identity.
            override fun mapResponse(from: ArrayList<BaseContentType>) = from

        }.execute()

    override suspend fun callContentRequestStatus() =
        object : ApiCall<BaseResponse<Status>, Int>() {
            override suspend fun callService() = service.callContentRequestStatus()

            override fun mapResponse(from: BaseResponse<Status>): Int {
                val type = object : TypeToken<Status>() {}.type
                // A null decoded Status or a null count_inquiry both come out as 0, so callers
                // never receive null.
                return from.mapResponse<Status>(type)?.count_inquiry ?: 0
            }

        }.execute()

    override suspend fun callInquiryContentCount() =
        object : ApiCall<BaseResponse<ContentCount>, Int>() {
            override suspend fun callService() = service.callInquiryContentCount()

            override fun mapResponse(from: BaseResponse<ContentCount>): Int {
                val type = object : TypeToken<ContentCount>() {}.type
                // This mapping and the one in callKmsContentCount are identical and differ only in
                // which service endpoint they call.
                return from.mapResponse<ContentCount>(type)?.count ?: 0
            }

        }.execute()

    override suspend fun callKmsContentCount() =
        object : ApiCall<BaseResponse<ContentCount>, Int>() {
            override suspend fun callService() = service.callKmsContentCount()

            override fun mapResponse(from: BaseResponse<ContentCount>): Int {
                val type = object : TypeToken<ContentCount>() {}.type
                return from.mapResponse<ContentCount>(type)?.count ?: 0
            }
        }.execute()

    override suspend fun callWaitingApprovalInquiryList(
        page: Int?,
        searchKey: String?,
        filter: HashMap<String, Any>?
    ): Flow<PagingData<WaitingApprovalContentModel>> {
        // Each call builds a new Pager. cachedIn keeps the loaded pages for collectors of the
        // returned flow. The cache scope of the previous call is cancelled here.
        inquiryCacheScope?.cancel()
        // The scope is stored before the pager is built, so a later call can cancel this cache
        // even if the flow is never collected.
        val cacheScope = CoroutineScope(Dispatchers.IO).also { inquiryCacheScope = it }
        // With pageSize 24 and prefetchDistance 5, Paging asks for the next page once access comes
        // within 5 items of the end of the loaded data.
        return Pager(
            config = PagingConfig(
                pageSize = 24,
                prefetchDistance = 5
            ),
            pagingSourceFactory = {
                object : BasePagingFlow<Int, BaseResponse<BasePagination<WaitingApprovalContentModel>>, WaitingApprovalContentModel>() {

                    override suspend fun callService(key: Int?) =
                        service.callWaitingApprovalInquiryList(key, searchKey, filter ?: hashMapOf())

                    override fun getNextKey(key: Int?, response: List<WaitingApprovalContentModel>): Int? {
                        // Example: a null key gives next key 2 and key 2 gives 3. An empty page
                        // returns null, which ends forward paging.
                        return if (response.isEmpty()) null else (key ?: 1) + 1
                    }

                    override fun getPrevKey(key: Int?, otherKey: Int?): Int? {
                        // Key 3 gives 2, key 1 gives 0, and a null key gives null, meaning there
                        // is no earlier page.
                        return if (key == null) null else key - 1
                    }

                    override fun mapResponse(from: BaseResponse<BasePagination<WaitingApprovalContentModel>>): List<WaitingApprovalContentModel> {
                        val type = object : TypeToken<BasePagination<WaitingApprovalContentModel>>() {}.type
                        from.mapResponse<BasePagination<WaitingApprovalContentModel>>(type = type).apply {
                            // Publish the total item count reported by the page
                            CoroutineScope(Dispatchers.IO).launch {
                                this@apply?.count?.let {
                                    totalContent.apply {
                                        emit(it)
                                    }
                                }
                            }
                            // A null payload or null results yields an empty list rather than an
                            // error.
                            return this?.results ?: listOf()
                        }

                    }

                    override fun isForceReFetch() = false

                }
            }
        ).flow.cachedIn(cacheScope)
    }

    /**
     * Every call returns the same mutable instance, shared by all pagers this repository builds,
     * so collectors can also write to it.
     */
    override suspend fun getTotalContent(): MutableStateFlow<Int?> = totalContent
}
