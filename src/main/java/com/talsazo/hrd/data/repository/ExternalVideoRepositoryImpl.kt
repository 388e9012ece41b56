/*
 * Wraps the injected ExternalVideoService for external video detail, enrolment, review listing,
 * review create and edit, and slot progress stamps. Every method passes its arguments unchanged to
 * the service method of the same name. It then flatMaps the emitted Response through
 * mapSingleResponse, together with a Gson Type naming the body class the caller expects. The
 * repository holds no state of its own and sets no call order.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.ExternalVideoService

import com.google.gson.reflect.TypeToken

import retrofit2.Response

import io.reactivex.Single

class ExternalVideoRepositoryImpl(private val mServices: ExternalVideoService) :
    ExternalVideoRepository {

    override fun callExternalVideoDetail(id: Int): Single<Response<ObviLin>> {
        // An anonymous TypeToken subclass records its type argument so Gson can read it at
        // runtime. Each method here builds one whose argument matches the body class in its own
        // return type.
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callExternalVideoDetail(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callExternalVideoEnroll(id: Int): Single<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        // flatMap calls mapSingleResponse only when the service Single succeeds; a service error
        // goes straight to the subscriber without reaching it.
        return mServices.callExternalVideoEnroll(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callExternalVideoReview(id: Int): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callExternalVideoReview(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callExternalVideoReviewEditPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        // The edit and create calls take the same three arguments and return the same type, so
        // only the service method chosen tells them apart; csrftoken is passed through as given.
        return mServices.callExternalVideoReviewEditPost(csrftoken, id, reviewMessageRequest)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callExternalVideoReviewPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        return mServices.callExternalVideoReviewPost(csrftoken, id, reviewMessageRequest)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callExternalVideoSlotStamp(
        obviLinId: Int,
        action: Int,
        duration: Int,
        durationUse: Int,
        durationDiff: Int,
        durationMax: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        // Six Int parameters are forwarded by position, so this order must follow the service
        // signature exactly. Swapping durationUse and durationDiff, for example, still compiles
        // but hands each value to the other's parameter.
        return mServices.callExternalVideoSlotStamp(obviLinId,
            action,
            duration,
            durationUse,
            durationDiff,
            durationMax,
            device)
            .flatMap { it.mapSingleResponse(type) }
    }
}
