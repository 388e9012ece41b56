/*
 * Declares the calls for one external video item: its detail, enrolment, the review list, posting
 * or editing a review, and a playback stamp. Each call is a single-shot Rx Single that emits the
 * raw Retrofit Response, so the caller reads the status code and the error body itself. Only the
 * two review writes take a csrftoken.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import retrofit2.Response
import io.reactivex.Single

/**
 * External video materials. ExternalVideoRepositoryImpl serves it.
 */
interface ExternalVideoRepository {
    fun callExternalVideoDetail(id: Int): Single<Response<ObviLin>>

    fun callExternalVideoEnroll(id: Int): Single<Response<Transaction>>

    fun callExternalVideoReview(id: Int): Single<Response<BaseResponseList>>

    fun callExternalVideoReviewEditPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>>

    fun callExternalVideoReviewPost(csrftoken: String, id: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Every playback figure is an Int, so fractional player times must be rounded before the call;
     * the result is a BaseProgress.
     */
    fun callExternalVideoSlotStamp(obviLinId: Int, slotId: Int, duration: Int, currentTime: Int, scorm: Int, startTime: Int, device: String): Single<Response<BaseProgress>>
}
