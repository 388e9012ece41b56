/*
 * Backs the flash card feature by delegating to the injected FlashCardService. It loads a set and
 * its detail, enrols, reads gamification criteria, lists, posts and edits reviews, and stamps an
 * answer. Each method forwards its arguments in declared order. It then flatMaps the service's
 * Response through mapSingleResponse with a Gson Type for the body class named in its own return
 * type. Nothing is cached or shared between calls, so each returned Single stands alone.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.FlashCardService

import com.google.gson.reflect.TypeToken

import retrofit2.Response

import io.reactivex.Single

class FlashCardRepositoryImpl(private val mServices: FlashCardService) : FlashCardRepository {

    override fun callFlashCard(id: Int): Single<Response<UgcMainResponse>> {
        // The TypeToken is built as soon as the method is called, before anyone subscribes; it
        // only describes a type and makes no request itself.
        val type = object : TypeToken<UgcMainResponse>() {}.type
        return mServices.callFlashCard(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFlashCardDetail(id: Int): Single<Response<ObviLin>> {
        // Detail returns ObviLin, the same body type as the external video detail, so both pass an
        // identical Type to mapSingleResponse.
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callFlashCardDetail(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFlashCardEnroll(id: Int): Single<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callFlashCardEnroll(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFlashCardGamificationPoint(id: Int): Single<Response<Criteria>> {
        val type = object : TypeToken<Criteria>() {}.type
        return mServices.callFlashCardGamificationPoint(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFlashCardReview(id: Int): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callFlashCardReview(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFlashCardReviewEditPost(csrftoken: String,
                                              id: Int,
                                              reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        // Edit and create share their arguments and return type; only the service method chosen
        // tells them apart, and csrftoken is handed through untouched.
        return mServices.callFlashCardReviewEditPost(csrftoken, id, reviewMessageRequest)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFlashCardReviewPost(csrftoken: String,
                                          id: Int,
                                          reviewMessageRequest: ReviewMessageRequest): Single<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        return mServices.callFlashCardReviewPost(csrftoken, id, reviewMessageRequest)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callFlashCardStamp(flashCardId: Int,
                                     timeSpend: Int,
                                     device: String,
                                     answer: Int): Single<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        // flashCardId, timeSpend and answer are all Int, so they rely on position alone.
        // Reordering them here would still compile yet send each value in another's place.
        return mServices.callFlashCardStamp(flashCardId, timeSpend, device, answer)
            .flatMap { it.mapSingleResponse(type) }
    }
}
