/*
 * Builds the external training flows on top of a SolvoFenService. The list is paged by its own
 * PagingSource, which also writes the total into listCount. The count flow reads that value back,
 * so it only changes after a page loads. The other calls go through two helpers: body for answers
 * wrapped in a BaseResponse, and done for raw responses judged by status. Two calls build their
 * own ApiCall to pull one field out of the payload.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.talsazo.core.model.BaseResponse
import com.talsazo.core.model.BasePagination
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.getBody
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingGetUploadFileIdResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingInformationResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultDownloadUrlResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingSubmitLearningResultResponse
import com.talsazo.hrd.data.remote.service.SolvoFenService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * External trainings over the external-training/ routes of [service]. Each call is a cold Flow
 * (ApiCall): one request a collection; an error answer fails the flow.
 */
class ExternalTrainingRepositoryImpl(private val service: SolvoFenService) : ExternalTrainingRepository {

    /** The count of the list's last loaded page. */
    private val listCount = MutableStateFlow(0)

    /**
     * Pages of 10 rows, with the first load also 10. The factory lambda holds the caller's HashMap
     * itself, so changing that map later alters the filters of every page loaded after it.
     */
    override fun getExternalTrainingList(params: HashMap<String, Any>): Flow<PagingData<ExternalTrainingResponse>> =
        Pager(
            config = PagingConfig(pageSize = 10, initialLoadSize = 10),
            pagingSourceFactory = {
                object : PagingSource<Int, ExternalTrainingResponse>() {
                    /**
                     * With no refresh key, a refresh reloads from the start.
                     */
                    override fun getRefreshKey(state: PagingState<Int, ExternalTrainingResponse>): Int? = null

                    override suspend fun load(loadParams: LoadParams<Int>): LoadResult<Int, ExternalTrainingResponse> =
                        try {
                            // The first load has no key, so page 1 is asked for. If that page
                            // reports next = 2, the following load asks for page 2.
                            val response = service.callExternalTrainingList(loadParams.key ?: 1, params)
                            val data: BasePagination<ExternalTrainingResponse>? =
                                getBody(object : TypeToken<BasePagination<ExternalTrainingResponse>>() {}.type, response)
                            // Each successful load overwrites the count. When the body parses to
                            // null, the count falls to 0.
                            listCount.value = data?.count ?: 0
                            // The server's next page number; none ends the list.
                            LoadResult.Page(data = data?.results.orEmpty(), prevKey = null, nextKey = data?.next)
                        } catch (e: Exception) {
                            // Any exception becomes a LoadResult.Error, so the paging UI shows the
                            // failure instead of the flow throwing.
                            LoadResult.Error(e)
                        }
                }
            }
        ).flow

    /**
     * Hands out the StateFlow itself. Collectors get 0 before any page loads, and a load that
     * reports an unchanged count emits nothing new.
     */
    override fun getExternalTrainingListCount(): Flow<Int> = listCount

    /**
     * The payload is parsed as ExternalTrainingInformationResponse. A missing payload fails the
     * flow.
     */
    override fun getExternalTrainingDetail(externalTrainingId: String): Flow<ExternalTrainingInformationResponse> =
        body(object : TypeToken<ExternalTrainingInformationResponse>() {}) { service.callExternalTrainingDetail(externalTrainingId) }

    /**
     * The request progress is parsed as a BaseResponseList.
     */
    override fun getWelreTroProgress(externalTrainingId: String): Flow<BaseResponseList> =
        body(object : TypeToken<BaseResponseList>() {}) { service.callExternalTrainingProgress(externalTrainingId) }

    /**
     * Completes with Unit on a 2xx status and fails with HttpException otherwise, like the other
     * done calls below.
     */
    override fun enroll(externalTrainingId: String): Flow<Unit> =
        done { service.callExternalTrainingEnroll(externalTrainingId) }

    override fun deleteContentRequest(externalTrainingId: String): Flow<Unit> =
        done { service.callExternalTrainingCancel(externalTrainingId) }

    override fun getLearningResult(externalTrainingId: String): Flow<ExternalTrainingLearningResultResponse> =
        body(object : TypeToken<ExternalTrainingLearningResultResponse>() {}) { service.callExternalTrainingLearningResult(externalTrainingId) }

    override fun submitLearningResult(externalTrainingId: String, answer: ExternalTrainingSubmitLearningResultResponse): Flow<Unit> =
        done { service.callExternalTrainingLearningResultSubmit(externalTrainingId, answer) }

    /**
     * The parameter is named uploadId here but fileId in the interface. Named arguments given
     * through the interface must use fileId.
     */
    override fun deleteLearningResultUploadFile(externalTrainingId: String, uploadId: Int): Flow<Unit> =
        done { service.callExternalTrainingUploadDelete(externalTrainingId, uploadId) }

    override fun deleteAllLearningResultUploadFile(externalTrainingId: String): Flow<Unit> =
        done { service.callExternalTrainingUploadClearAll(externalTrainingId) }

    /**
     * A payload without an id fails the flow with IllegalStateException, so a collector never
     * receives a made-up id.
     */
    override fun getUploadFileId(externalTrainingId: String): Flow<Int> =
        object : ApiCall<BaseResponse<ExternalTrainingGetUploadFileIdResponse>, Int>() {
            override suspend fun callService() = service.callExternalTrainingUpload(externalTrainingId)

            override fun mapResponse(from: BaseResponse<ExternalTrainingGetUploadFileIdResponse>): Int =
                getBody(object : TypeToken<ExternalTrainingGetUploadFileIdResponse>() {}.type, from)?.id
                    ?: throw IllegalStateException("no upload id")
        }.execute()

    override fun getLearningResultUploadFilePath(
        filePath: Map<String, String>,
        externalTrainingId: String,
        fileUploadId: Int
    ): Flow<Unit> = done { service.callExternalTrainingUploadFile(externalTrainingId, fileUploadId, filePath) }

    /**
     * A missing URL becomes an empty string instead of an error, so callers must check for empty
     * before using it.
     */
    override fun getLearningResultFileUrl(externalTrainingId: String, uploadId: Int): Flow<String> =
        object : ApiCall<BaseResponse<ExternalTrainingLearningResultDownloadUrlResponse>, String>() {
            override suspend fun callService() = service.callExternalTrainingDownloadUpload(externalTrainingId, uploadId)

            override fun mapResponse(from: BaseResponse<ExternalTrainingLearningResultDownloadUrlResponse>): String =
                getBody(object : TypeToken<ExternalTrainingLearningResultDownloadUrlResponse>() {}.type, from)?.url.orEmpty()
        }.execute()

    /** The payload of the answer (the old shape parsed with [type]); a missing one fails the flow. */
    private fun <T> body(type: TypeToken<T>, call: suspend () -> BaseResponse<T>): Flow<T> =
        object : ApiCall<BaseResponse<T>, T>() {
            override suspend fun callService() = call()

            // A null from getBody throws, so a collector of body sees an error, never a null
            // value.
            override fun mapResponse(from: BaseResponse<T>): T =
                getBody(type.type, from) ?: throw IllegalStateException("empty answer")
        }.execute()

    /** Success when the answer's code is 2xx. */
    private fun done(call: suspend () -> Response<ResponseBody>): Flow<Unit> =
        object : ApiCall<Response<ResponseBody>, Unit>() {
            override suspend fun callService() = call()

            override fun mapResponse(from: Response<ResponseBody>) {
                // HttpException keeps the Response, so a catch site can read its code. A 204
                // passes and emits Unit; a 404 throws.
                if (!from.isSuccessful) throw HttpException(from)
            }
        }.execute()
}
