/*
 * Serves approval results from ContentRequestService in two styles. The first is a paged RxJava
 * Observable mapped through mapObservableResponse. The others are coroutine calls that each build
 * a one-off ApiCall, supply callService and mapResponse, and return the Flow from execute. The
 * cancel and step-action calls discard the response, while the detail call maps it into
 * WaitingApprovalDetail.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.mapObservableResponse
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail
import com.talsazo.hrd.data.remote.service.ContentRequestService
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.flow.Flow

import retrofit2.Response

import io.reactivex.Observable

class ApprovalResultRepositoryImpl(private val service: ContentRequestService) :
    ApprovalResultRepository {
    override fun callContentRequestProgressStepAccountObservable(
        contentRequestId: Int,
        progressStepId: Int,
        page: Int
    ): Observable<Response<BaseResponseList>> {
        // page is forwarded as given, and the BaseResponseList token lets mapObservableResponse
        // build the list model for each emission.
        val type = object : TypeToken<BaseResponseList>() {}.type
        return service.callContentRequestProgressStepAccountObservable(
            contentRequestId,
            progressStepId,
            page
        ).flatMap { it.mapObservableResponse(type) }
    }

    override suspend fun cancelContentRequest(
        publicRequestId: Int,
        status: Int,
        message: String
    ): Flow<Unit> =
        object : ApiCall<Any?, Unit>() {
            // Both cancel and step action wrap status and message in the same
            // PublicRequestStepRequestRequest; only the service method differs.
            override suspend fun callService(): Any? =
                service.cancelContentRequest(publicRequestId, PublicRequestStepRequestRequest(status, message))

            override fun mapResponse(from: Any?): Unit {
                // The response carries nothing to map.
                return
            }
        }.execute()

    /**
     * Its ApiCall is typed with non-nullable Any, unlike the nullable Any? used by
     * cancelContentRequest.
     */
    override suspend fun updateStepAction(
        publicRequestId: Int,
        status: Int,
        message: String
    ): Flow<Unit> =
        object : ApiCall<Any, Unit>() {
            override suspend fun callService(): Any =
                service.updateContentRequestStepAction(publicRequestId, PublicRequestStepRequestRequest(status, message))

            override fun mapResponse(from: Any): Unit {
                return
            }
        }.execute()

    /**
     * ApiCall's first type argument is the service result and the second is the mapped value, so
     * this mapResponse turns a BaseResponse into WaitingApprovalDetail and never returns null.
     */
    override suspend fun getPublicRequestDetail(publicRequestId: Int): Flow<WaitingApprovalDetail> =
        object : ApiCall<BaseResponse<WaitingApprovalDetail>, WaitingApprovalDetail>() {
            override suspend fun callService(): BaseResponse<WaitingApprovalDetail> {
                return service.getPublicRequestDetail(publicRequestId)
            }

            override fun mapResponse(from: BaseResponse<WaitingApprovalDetail>): WaitingApprovalDetail {
                // Falls back to an empty detail when nothing could be mapped.
                return from.mapResponse(object : TypeToken<WaitingApprovalDetail>() {}.type) ?: WaitingApprovalDetail()
            }
        }.execute()
}
