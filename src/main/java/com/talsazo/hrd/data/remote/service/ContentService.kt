/*
 * Declares Retrofit endpoints for content programs, the user's content, cancellations, request
 * reports and the content-request form flow. All calls but one return an ApiObservable wrapping a
 * Retrofit Response; fetchContentPageRequestKMS is a suspend call that returns the body directly.
 * Most replies are parsed into BaseResponse wrappers, while submit, cancel, step-action, report
 * and finish calls return a raw ResponseBody. The form calls are addressed by request, form and
 * section ids, and the two POSTs that send a CSRF token take it as a header argument on each call.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.model.response.success.schduleconflict.CancelMultipleContentRequest
import java.util.ArrayList
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import reactive.ApiObservable

/**
 * The HashMap arguments are QueryMaps: each entry becomes an extra query parameter, and no key or
 * value may be null.
 */
interface ContentService {

    /**
     * The velraLioId argument fills the content_program_id segment. For example, ids 5 and 2, page
     * 1 and map {search: x} request content-program/5/content-type/2/?page=1&search=x&format=json.
     */
    @GET("content-program/{content_program_id}/content-type/{content_type_id}/")
    fun callVelraLioContentTypeDetail(
        @Path("content_program_id") velraLioId: Int, @Path("content_type_id") contentTypeId: Int,
        @Query("page") page: Int, @QueryMap map: HashMap<String, Any>, @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("content-program/{content_program_id}/about/")
    fun callVelraLioAbout(
        @Path("content_program_id") velraLioId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ContentProviderAbout>>>

    /**
     * The content types come as a List inside BaseResponse, not in the BaseResponseList shape used
     * by the paged calls.
     */
    @GET("content-program/{content_program_id}/content-type/")
    fun callVelraLioContentTypeList(
        @Path("content_program_id") velraLioId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<List<BaseContentType>>>>

    @GET("content-program/{content_program_id}/")
    fun callVelraLioDetail(
        @Path("content_program_id") velraLioId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<LearningProgram>>>

    /**
     * The only call here that sends page_size as well as page, so the caller sets the page length.
     */
    @GET("content-program/")
    fun callVelraLioList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @QueryMap map: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("content/cancel-choice/")
    fun callCancelContentReasonList(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * The reply is a raw ResponseBody, so the caller judges success from the Response status and
     * parses any body itself.
     */
    @POST("content/multiple-cancel/")
    fun callCancelMultipleContent(
        @Header("X-CSRFToken") CsrfToken : String,
        @Body request: CancelMultipleContentRequest
    ) : ApiObservable<Response<ResponseBody>>

    /**
     * Posts with no body and no format query. ContentRequestService.cancelContentRequest hits the
     * same path as a suspend call with a body.
     */
    @POST("content-request/{content_request_id}/cancel/")
    fun callContentRequestCancel(
        @Path("content_request_id") contentRequestId: Int
    ) : ApiObservable<Response<ResponseBody>>

    /**
     * Expects the list inside a BaseResponse wrapper, whereas ContentRequestService reads the same
     * path as a bare ArrayList.
     */
    @GET("content-request/content-type/ugc/")
    fun callContentRequestContentTypeList(
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<ArrayList<BaseContentType>>>>

    /**
     * Same path as ContentRequestService.getPublicRequestDetail, with the body typed PublicRequest
     * here.
     */
    @GET("content-request/{content_request_id}/")
    fun callContentRequestDetail(
        @Path("content_request_id") contentRequestId: Int,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<PublicRequest>>>

    /**
     * Here page is required and the body is read as BaseResponseList, unlike the suspend inquiry
     * list call on the same path.
     */
    @GET("content-request/inquiry/")
    fun callContentRequestInquiryList(
        @Query("page") page: Int,
        @QueryMap map: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Sends no format query, unlike fetchContentPageRequestKMS on the same path.
     */
    @GET("content-request/kms/")
    fun callContentRequestKMS(
        @Query("page") page: Int, @QueryMap map: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * The suspend form returns the body directly and throws HttpException on a non-2xx reply,
     * instead of handing back a Response.
     */
    @GET("content-request/kms/")
    suspend fun fetchContentPageRequestKMS(
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ) : BaseResponse<BaseResponseList>

    /**
     * Same endpoint as ContentRequestService.callContentRequestProgressStepAccountObservable,
     * wrapped in ApiObservable instead of Observable.
     */
    @GET("content-request/{content_request_id}/progress-step/{progress_step_id}/account/")
    fun callContentRequestProgressStepAccount(
        @Path("content_request_id") contentRequestId: Int,
        @Path("progress_step_id") progressStepId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("content-request/{content_request_id}/report/")
    @Streaming
    fun callContentRequestReport(
        @Path("content_request_id") contentRequestId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Finishing is sent as a GET, and the reply comes back as a raw ResponseBody.
     */
    @GET("content-request/{content_request_id}/request-form/{request_form_id}/finish/")
    fun callContentRequestRequestFormFinish(
        @Path("content_request_id") contentRequestId: Int,
        @Path("request_form_id") requestFormId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The three path ids select one section of one form, and its questions come back as FormList.
     */
    @GET("content-request/{content_request_id}/request-form/{request_form_id}/section/{request_section_id}/information/")
    fun callContentRequestRequestFormSectionInformation(
        @Path("content_request_id") contentRequestId: Int,
        @Path("request_form_id") requestFormId: Int,
        @Path("request_section_id") requestSectionId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<FormList>>>

    /**
     * The section answers are posted as the map body, together with the CSRF header, and the raw
     * ResponseBody is left for the caller to inspect.
     */
    @POST("content-request/{content_request_id}/request-form/{request_form_id}/section/{request_section_id}/submit/")
    fun callContentRequestRequestFormSectionSubmit(
        @Header("X-CSRFToken") CsrfToken : String,
        @Path("content_request_id") contentRequestId: Int,
        @Path("request_form_id") requestFormId: Int,
        @Path("request_section_id") requestSectionId: Int,
        @Body map: HashMap<String, Any>,
    ): ApiObservable<Response<ResponseBody>>

    @GET("content-request/{content_request_id}/request-form/{request_form_id}/summary/")
    fun callContentRequestRequestFormSummary(
        @Path("content_request_id") contentRequestId: Int,
        @Path("request_form_id") requestFormId: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Summary>>>

    /**
     * The user's own requests, paged, with no search query; ContentRequestService.callWelreTroList
     * is the suspend version that takes a search.
     */
    @GET("content-request/request/")
    fun callContentRequestRequestList(
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Sends no page_size, unlike the suspend status call in ContentRequestService.
     */
    @GET("content-request/status/")
    fun callContentRequestStatus(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Status>>>

    /**
     * Same path and body type as ContentRequestService.updateContentRequestStepAction, but the
     * reply is kept as a raw ResponseBody.
     */
    @POST("content-request/{content_request_id}/step-action/")
    fun callContentRequestStepAction(
        @Path("content_request_id") contentRequestId : Int,
        @Body request : PublicRequestStepRequestRequest
    ) : ApiObservable<Response<ResponseBody>>

    /**
     * Sends only format, while callMyContentwithPage adds a page query on the same path.
     */
    @GET("content/my-content/")
    fun callMyContent(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>
    @GET("content/my-content/")
    fun callMyContentwithPage(
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>
    /**
     * A null search is left out of the query. For example, account 7, page 2 and search null
     * request content-provider-summary/7/?page=2&format=json.
     */
    @GET("content-provider-summary/{account_id}/")
    fun callTeamDashBoardAccountContentProvider(
        @Path("account_id") accountID: Int,
        @Query("page") page: Int, @Query("search") search: String?,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

}
