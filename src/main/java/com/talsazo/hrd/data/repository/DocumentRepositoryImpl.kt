/*
 * Adapts DocumentService calls for document detail, enrollment, reviews and reading-progress
 * stamps into Single streams of retrofit Responses. Each method builds a Gson Type for its model
 * with an anonymous TypeToken. It then calls the matching service method with its arguments passed
 * through in the same order. Finally it flatMaps the service's Single into mapSingleResponse with
 * that Type. No state is held beyond the injected service.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.DocumentService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single

class DocumentRepositoryImpl (private val mServices: DocumentService) : DocumentRepository {

    override fun callDocumentDetail(documentId: Int): Single<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callDocumentDetail(documentId).flatMap {
            it.mapSingleResponse(type)
        }

    }

    override fun callDocumentEnroll(documentId: Int): Single<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callDocumentEnroll(documentId).flatMap {
            it.mapSingleResponse(type)
        }

    }

    override fun callDocumentReview(documentId: Int): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callDocumentReview(documentId).flatMap {
            it.mapSingleResponse(type)
        }

    }

    override fun callDocumentReviewEditPost(
        csrftoken: String,
        reviewId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        // The csrftoken is forwarded first, ahead of the review id and the body, matching the
        // service's parameter order. Here reviewId names an existing review, whereas
        // callDocumentReviewPost takes a documentId instead.
        return mServices.callDocumentReviewEditPost(
            csrftoken,
            reviewId,
            reviewMessageRequest
        ).flatMap {
            it.mapSingleResponse(type)
        }

    }

    override fun callDocumentReviewPost(
        csrftoken: String,
        documentId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        // Creates a review against documentId rather than editing one. It uses the same
        // ReviewMessage type and mapping path as the edit call.
        return mServices.callDocumentReviewPost(
            csrftoken,
            documentId,
            reviewMessageRequest
        ).flatMap {
            it.mapSingleResponse(type)
        }

    }

    override fun callDocumentStamp(
        documentId: Int,
        action: Int,
        duration: Int,
        durationUse: Int,
        durationDiff: Int,
        durationMax: Int,
        device: String,
        currentPage: Int
    ): Single<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        // All eight arguments go to the service unchanged and in declared order. Swapping two Int
        // parameters, such as durationUse and durationDiff, would still compile but would send the
        // wrong values.
        return mServices.callDocumentStamp(
            documentId,
            action,
            duration,
            durationUse,
            durationDiff,
            durationMax,
            device,
            currentPage
        ).flatMap {
            it.mapSingleResponse(type)
        }

    }
}
