/*
 * Declares Retrofit endpoints for content requests and request forms: status and count lookups,
 * request detail and inquiry lists, step actions and cancellation, and the form flow of types,
 * sections, answers, learners and related trainings. Most calls are suspend functions that return
 * the parsed body directly, so Retrofit throws an HttpException on a non-2xx reply. The exceptions
 * are cancelContentRequest, whose Response lets the caller read the status code, and the
 * progress-step account call, which returns an RxJava Observable. Every GET here adds format=json
 * unless the caller passes another value.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.welretro.ContentCount
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroNextResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroRelatedResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroSectionResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroTypeResponse
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalContentModel
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail
import java.util.ArrayList
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.Observable

/**
 * Retrofit builds the implementation from these annotations, and the relative paths resolve
 * against the client's base URL.
 */
interface ContentRequestService {

    /**
     * The Kotlin parameter named page is sent as page_size and defaults to 1. The two count calls
     * below use the same query shape.
     */
    @GET("content-request/status/")
    suspend fun callContentRequestStatus(
        @Query("page_size") page : Int = 1,
        @Query("format") format:String = "json"
    ) : BaseResponse<Status>

    /**
     * Same query shape as the status call, with the body read as ContentCount.
     */
    @GET("content-request/kms/")
    suspend fun callKmsContentCount(
        @Query("page_size") page : Int = 1,
        @Query("format") format:String = "json"
    ) : BaseResponse<ContentCount>

    /**
     * Shares its path with callWaitingApprovalInquiryList, but sends only page_size and format and
     * reads the body as ContentCount.
     */
    @GET("content-request/inquiry/")
    suspend fun callInquiryContentCount(
        @Query("page_size") page : Int = 1,
        @Query("format") format:String = "json"
    ) : BaseResponse<ContentCount>

    /**
     * The request runs only when the Observable is subscribed. Because the Response wrapper is
     * kept, HTTP error statuses arrive as emitted values rather than as stream errors.
     */
    @GET("content-request/{content_request_id}/progress-step/{progress_step_id}/account/")
    fun callContentRequestProgressStepAccountObservable(
        @Path("content_request_id") contentRequestId: Int,
        @Path("progress_step_id") progressStepId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json",
    ): Observable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Because the return type is Response<Unit>, the caller checks isSuccessful or code instead of
     * catching an exception. The format value still goes as a query on this POST.
     */
    @POST("content-request/{content_request_id}/cancel/")
    suspend fun cancelContentRequest(
        @Path("content_request_id") contentRequestId: Int,
        @Body request: PublicRequestStepRequestRequest,
        @Query("format") format:String = "json"
    ) : Response<Unit>

    /**
     * Sends no format query. The reply is typed BaseResponse<Unit>, so it carries no data payload,
     * and a non-2xx reply throws.
     */
    @POST("content-request/{content_request_id}/step-action/")
    suspend fun updateContentRequestStepAction(
        @Path("content_request_id") contentRequestId : Int,
        @Body request : PublicRequestStepRequestRequest
    ) : BaseResponse<Unit>

    /**
     * Same path that ContentService.callContentRequestDetail reads as PublicRequest; here the body
     * is typed WaitingApprovalDetail.
     */
    @GET("content-request/{content_request_id}/")
    suspend fun getPublicRequestDetail(
        @Path("content_request_id") contentRequestId: Int,
        @Query("format") format: String = "json"
    ) : BaseResponse<WaitingApprovalDetail>

    /**
     * Retrofit omits a query whose value is null, and queryMap must not hold null keys or values.
     * Queries follow parameter order, so page=2, search=null and queryMap {status: 3} give
     * ?page=2&status=3&format=json.
     */
    @GET("content-request/inquiry/")
    suspend fun callWaitingApprovalInquiryList(
        @Query("page") page: Int? = null,
        @Query("search") search: String? = null,
        @QueryMap queryMap: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<WaitingApprovalContentModel>>


    /**
     * The body is a bare ArrayList with no BaseResponse wrapper, unlike ContentService's Rx call
     * on the same path, which expects the wrapper.
     */
    @GET("content-request/content-type/ugc/")
    suspend fun callContentRequestContentTypeList(
        @Query("format") format:String = "json"
    ) : ArrayList<BaseContentType>

    /** The user's own requests, a page at a time, filtered by search (WelreTroRepository). */
    @GET("content-request/request/")
    suspend fun callWelreTroList(
        @Query("page") page: Int,
        @Query("search") search: String? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<PublicRequest>>

    /** The request forms the user can start a request with (WelreTroRepository). */
    @GET("request-form/multiple/")
    suspend fun callWelreTroType(
        @Query("format") format: String = "json"
    ): BaseResponse<ArrayList<WelreTroTypeResponse>>

    /** The learners a request form may add, a page at a time (WelreTroAddLearnerRepository). */
    @GET("request-form/{request_form_id}/learner")
    suspend fun callWelreTroLearnerList(
        @Path("request_form_id") requestFormId: Int,
        @Query("page") page: Int,
        @Query("search") search: String? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<OmProfile>>

    /** One section of request form [requestFormId] with its questions (WelreTroRepository). */
    @GET("request-form/{request_form_id}/section/{section_id}/")
    suspend fun callWelreTroSection(
        @Path("request_form_id") requestFormId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<WelreTroSectionResponse>

    /** The answers of one section, by question key; the answer names the next section, if any. */
    @POST("request-form/{request_form_id}/section/{section_id}/answer/")
    suspend fun submitWelreTroSection(
        @Path("request_form_id") requestFormId: Int,
        @Path("section_id") sectionId: Int,
        @Body answers: HashMap<String, Any?>
    ): BaseResponse<WelreTroNextResponse>

    /** The external trainings related to request form [requestFormId], a page at a time. */
    @GET("request-form/{request_form_id}/related/")
    suspend fun callWelreTroRelated(
        @Path("request_form_id") requestFormId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<WelreTroRelatedResponse>>
}
