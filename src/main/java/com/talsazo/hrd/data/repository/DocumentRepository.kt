/*
 * Declares the document calls as RxJava Singles of retrofit Responses: detail, enrolment, reviews
 * and reading stamps. Posting or editing a review takes a csrftoken, and the reads do not.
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
 * Document materials. DocumentRepositoryImpl serves it.
 */
interface DocumentRepository {
    fun callDocumentDetail(documentId: Int): Single<Response<ObviLin>>

    fun callDocumentEnroll(documentId: Int): Single<Response<Transaction>>

    fun callDocumentReview(documentId: Int): Single<Response<BaseResponseList>>

    /**
     * Identifies the review by reviewId alone; no document id is passed.
     */
    fun callDocumentReviewEditPost(csrftoken: String, reviewId: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>>

    fun callDocumentReviewPost(csrftoken: String, documentId: Int, reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Reports page number, x, y and width, the device name and a stamp type, all as plain values,
     * and returns a BaseProgress.
     */
    fun callDocumentStamp(documentId: Int, lessonId: Int, pageNumber: Int, x: Int, y: Int, width: Int, device: String, stampType: Int): Single<Response<BaseProgress>>
}
