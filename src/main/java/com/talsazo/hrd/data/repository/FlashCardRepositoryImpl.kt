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

import yj.i_2

/**
 * Each method wraps one service call and hands mapSingleResponse a TypeToken for its body; keep
 * each token equal to the Response type argument.
 */
class FlashCardRepositoryImpl(private val mServices: FlashCardService) : FlashCardRepository {

    override fun callFlashCard(id: Int): i_2<Response<UgcMainResponse>> {
        // The anonymous TypeToken subclass keeps the type at runtime, which generic types lose
        // under erasure.
        val type = object : TypeToken<UgcMainResponse>() {}.type
        return mServices.callFlashCard(id)
            .e { it.mapSingleResponse(type) }
    }

    override fun callFlashCardDetail(id: Int): i_2<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callFlashCardDetail(id)
            .e { it.mapSingleResponse(type) }
    }

    override fun callFlashCardEnroll(id: Int): i_2<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callFlashCardEnroll(id)
            .e { it.mapSingleResponse(type) }
    }

    /**
     * This endpoint's body is read as Criteria, not as a progress or transaction type.
     */
    override fun callFlashCardGamificationPoint(id: Int): i_2<Response<Criteria>> {
        val type = object : TypeToken<Criteria>() {}.type
        return mServices.callFlashCardGamificationPoint(id)
            .e { it.mapSingleResponse(type) }
    }

    override fun callFlashCardReview(id: Int): i_2<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callFlashCardReview(id)
            .e { it.mapSingleResponse(type) }
    }

    /**
     * csrftoken is forwarded unchanged as the first service argument; the post and edit review
     * calls share this argument order.
     */
    override fun callFlashCardReviewEditPost(csrftoken: String,
                                              id: Int,
                                              reviewMessageRequest: ReviewMessageRequest): i_2<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        return mServices.callFlashCardReviewEditPost(csrftoken, id, reviewMessageRequest)
            .e { it.mapSingleResponse(type) }
    }

    override fun callFlashCardReviewPost(csrftoken: String,
                                          id: Int,
                                          reviewMessageRequest: ReviewMessageRequest): i_2<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        return mServices.callFlashCardReviewPost(csrftoken, id, reviewMessageRequest)
            .e { it.mapSingleResponse(type) }
    }

    /**
     * Arguments are forwarded in declared order; flashCardId, timeSpend and answer are all Int, so
     * swapping them still compiles.
     */
    override fun callFlashCardStamp(flashCardId: Int,
                                     timeSpend: Int,
                                     device: String,
                                     answer: Int): i_2<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callFlashCardStamp(flashCardId, timeSpend, device, answer)
            .e { it.mapSingleResponse(type) }
    }
}
