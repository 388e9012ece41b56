/*
 * Wraps ArticleService so that each article call returns an ApiObservable of a Retrofit Response
 * whose body is mapped to a model. Every method builds a Gson TypeToken for its model and flatMaps
 * the service stream through mapSingleResponse. No method keeps state.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.ArticleService
import com.google.gson.reflect.TypeToken

import retrofit2.Response

import reactive.ApiObservable

class ArticleRepositoryImpl(private val mServices: ArticleService) :
    ArticleRepository {
    override fun callArticleDetail(id: Int): ApiObservable<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callArticleDetail(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Enrolling in an article yields the same Transaction model as callActivityEnroll.
     */
    override fun callArticleEnroll(id: Int): ApiObservable<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callArticleEnroll(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Reviews are read back as the generic BaseResponseList rather than as a list of
     * ReviewMessage.
     */
    override fun callArticleReview(id: Int): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callArticleReview(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Editing and posting a review take the same request type and token and produce the same
     * result model; only the service endpoint differs.
     */
    override fun callArticleReviewEditPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): ApiObservable<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        return mServices.callArticleReviewEditPost(csrftoken, id, reviewMessageRequest)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callArticleReviewPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): ApiObservable<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        return mServices.callArticleReviewPost(csrftoken, id, reviewMessageRequest)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Callers supply seven values, but eight reach the service: a fixed 100 is inserted between
     * contentId and device, and callers of this method cannot change it.
     */
    override fun callArticleSlotStamp(
        id: Int,
        slotId: Int,
        stampId: Int,
        buyItem: Int,
        clientId: Int,
        contentId: Int,
        device: String
    ): ApiObservable<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callArticleSlotStamp(
            id, slotId, stampId,
            buyItem, clientId, contentId,
            100,
            device
        ).flatMap { it.mapSingleResponse(type) }
    }

}
