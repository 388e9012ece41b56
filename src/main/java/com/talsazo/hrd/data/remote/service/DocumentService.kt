/*
 * Declares Retrofit endpoints for one document, chosen by the id in the path: detail, enrolment,
 * reading, creating and editing reviews, and stamp reporting. Each call returns an RxJava Single
 * that runs the request when subscribed and wraps the whole Retrofit Response. HTTP error codes
 * therefore arrive as emitted responses to check with isSuccessful, not as errors.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface DocumentService {

    @GET("document/{document_id}/")
    fun callDocumentDetail(@Path("document_id")documentId : Int,
                           @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<ObviLin>>>

    @GET("document/{document_id}/enroll/")
    fun callDocumentEnroll(@Path("document_id")documentId : Int,
                           @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<Transaction>>>

    /**
     * This call takes no format argument, so no format query is sent, and the body is decoded as
     * BaseResponseList.
     */
    @GET("document/{document_id}/review/")
    fun callDocumentReview(@Path("document_id")documentId : Int
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Creating and editing a review use the same path, request body and CSRF header. Only the HTTP
     * verb tells them apart: POST here and PATCH in the next method.
     */
    @POST("document/{document_id}/review/")
    fun callDocumentReviewPost(@Header("X-CSRFToken")csrf: String,
                               @Path("document_id")documentId : Int,
                               @Body request: ReviewMessageRequest
    ): Single<Response<BaseResponse<ReviewMessage>>>

    @PATCH("document/{document_id}/review/")
    fun callDocumentReviewEditPost(@Header("X-CSRFToken")csrf: String,
                                   @Path("document_id")documentId : Int,
                                   @Body request: ReviewMessageRequest
    ): Single<Response<BaseResponse<ReviewMessage>>>

    /**
     * Progress is reported with a GET, so every value travels in the query string in declaration
     * order. For example, documentId 7 and action 1 give
     * document/7/stamp/?action=1&duration=...&format=json, and the server answers with a
     * BaseProgress.
     */
    @GET("document/{document_id}/stamp/")
    fun callDocumentStamp(@Path("document_id")documentId : Int,
                          @Query("action")action : Int,
                          @Query("duration")duration : Int,
                          @Query("duration_use")durationUse : Int,
                          @Query("duration_diff")durationDiff : Int,
                          @Query("duration_max")durationMax : Int,
                          @Query("device")deviceID : String,
                          @Query("current_page")currentPage : Int,
                          @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<BaseProgress>>>
}
