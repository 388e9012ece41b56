/*
 * Declares Retrofit endpoints for a single flash card, addressed by id: loading it, its
 * gamification criteria, progress stamps, enrollment, and reading or writing reviews. Every call
 * returns an RxJava Single of the raw Response, so HTTP failures show up as status codes rather
 * than stream errors. Review writes also require a CSRF token header.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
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

interface FlashCardService {

    /**
     * callFlashCardDetail calls the same URL but decodes the reply as ObviLin instead of
     * UgcMainResponse.
     */
    @GET("flash-card/{flash_card_id}/")
    fun callFlashCard(@Path("flash_card_id") id : Int, @Query("format") format: String = "json") : Single<Response<BaseResponse<UgcMainResponse>>>

    @GET("flash-card/{flash_card_id}/")
    fun callFlashCardDetail(@Path("flash_card_id") id : Int, @Query("format") format: String = "json") : Single<Response<BaseResponse<ObviLin>>>

    /**
     * Unlike the card fetches, this call sends no format query. The reply is decoded as Criteria.
     */
    @GET("flash-card/{flashcard_id}/criteria/")
    fun callFlashCardGamificationPoint(@Path("flashcard_id") id : Int) : Single<Response<BaseResponse<Criteria>>>

    /**
     * Records progress through a GET request. Action, device and current page all travel as
     * required query values, and the reply carries a BaseProgress.
     */
    @GET("flash-card/{flashcard_id}/stamp/")
    fun callFlashCardStamp(@Path("flashcard_id") id : Int, @Query("action") action: Int, @Query("device") device: String, @Query("current_page") currentPage: Int, @Query("format") format: String = "json") : Single<Response<BaseResponse<BaseProgress>>>

    @GET("flash-card/{flashcard_id}/enroll/")
    fun callFlashCardEnroll(@Path("flashcard_id") id : Int, @Query("format") format: String = "json") : Single<Response<BaseResponse<Transaction>>>

    @GET("flash-card/{flashcard_id}/review/")
    fun callFlashCardReview(@Path("flashcard_id") id : Int) : Single<Response<BaseResponse<BaseResponseList>> >

    /**
     * Creates a review. The ReviewMessageRequest is serialized as the request body, and the token
     * must go in the X-CSRFToken header.
     */
    @POST("flash-card/{flashcard_id}/review/")
    fun callFlashCardReviewPost(
        @Header("X-CSRFToken") csrfToken : String,
        @Path("flashcard_id") id : Int, @Body request: ReviewMessageRequest) : Single<Response<BaseResponse<ReviewMessage>>>

    /**
     * Uses the same path, header and body type as the POST above, but sends the request as a
     * PATCH.
     */
    @PATCH("flash-card/{flashcard_id}/review/")
    fun callFlashCardReviewEditPost(
        @Header("X-CSRFToken") csrfToken : String,
        @Path("flashcard_id") id : Int, @Body request: ReviewMessageRequest) : Single<Response<BaseResponse<ReviewMessage>>>

}
