/*
 * Exposes AudioService's audio endpoints to the app as RxJava Singles. Most methods build a Gson
 * Type for the expected model, call the matching service method, and flatMap the raw Response
 * through mapSingleResponse, so subscribers get a Response typed to that model. The delete call is
 * the only one that hands back the service Single untouched, as a ResponseBody. The class holds no
 * state besides the injected service, and its methods do not depend on each other or on call
 * order.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.AudioService
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single

/**
 * Keeps only the service reference. Each method delegates to it exactly once per call.
 */
class AudioRepositoryImpl(
    private val mServices: AudioService
) : AudioRepository {

    /**
     * The anonymous TypeToken subclass captures ObviLin as a runtime Type, because the Response
     * generic is erased at runtime and mapSingleResponse needs a concrete Type. Every mapped
     * method below repeats this pattern with its own model.
     */
    override fun callAudioDetail(id: Int): Single<Response<ObviLin>> {
        val type = object : TypeToken<ObviLin>() {}.type
        return mServices.callAudioDetail(id)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    /**
     * page and ordering are forwarded unchanged, so paging and sort values must already be in the
     * form the service expects. The result is the generic BaseResponseList, not a list typed to
     * Discussion.
     */
    override fun callAudioDiscussion(
        id: Int,
        page: Int,
        ordering: String
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callAudioDiscussion(id, page, ordering)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    /**
     * There is no mapping step here: the caller gets the raw ResponseBody and must read or close
     * it and handle error codes itself.
     */
    override fun callAudioDiscussionDeletePost(
        csrftoken: String,
        id: Int,
        discussionId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callAudioDiscussionDeletePost(csrftoken, id, discussionId)
    }

    /**
     * The edited fields travel as string pairs in body rather than as a request model. The reply
     * is mapped to the updated Discussion.
     */
    override fun callAudioDiscussionEditPost(
        csrftoken: String,
        id: Int,
        discussionId: Int,
        body: HashMap<String, String>
    ): Single<Response<Discussion>> {
        val type = object : TypeToken<Discussion>() {}.type
        return mServices.callAudioDiscussionEditPost(csrftoken, id, discussionId, body)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    override fun callAudioDiscussionPost(
        csrftoken: String,
        id: Int,
        discussionRequest: DiscussionRequest
    ): Single<Response<Discussion>> {
        val type = object : TypeToken<Discussion>() {}.type
        return mServices.callAudioDiscussionPost(csrftoken, id, discussionRequest)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    /**
     * No request body is sent; the audio id and discussionId alone identify what the reaction
     * applies to, and the reply is mapped to Reaction.
     */
    override fun callAudioDiscussionReaction(
        csrftoken: String,
        id: Int,
        discussionId: Int
    ): Single<Response<Reaction>> {
        val type = object : TypeToken<Reaction>() {}.type
        return mServices.callAudioDiscussionReaction(csrftoken, id, discussionId)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    override fun callAudioDiscussionReplyList(
        id: Int,
        discussionId: Int
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callAudioDiscussionReplyList(id, discussionId)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    /**
     * The enrollment reply is mapped to Transaction rather than to an audio model.
     */
    override fun callAudioEnroll(id: Int): Single<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callAudioEnroll(id)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    override fun callAudioReview(id: Int): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callAudioReview(id)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    /**
     * This method and callAudioReviewPost below take the same request type and yield the same
     * ReviewMessage. They differ only in which service endpoint receives the request.
     */
    override fun callAudioReviewEditPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        return mServices.callAudioReviewEditPost(csrftoken, id, reviewMessageRequest)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    override fun callAudioReviewPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): Single<Response<ReviewMessage>> {
        val type = object : TypeToken<ReviewMessage>() {}.type
        return mServices.callAudioReviewPost(csrftoken, id, reviewMessageRequest)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    /**
     * Reports playback progress. All seven arguments go to the service in the order they arrive,
     * and five of them are Ints, so swapping any two would compile but send the wrong values.
     */
    override fun callAudioSlotStamp(
        id: Int,
        action: Int,
        duration: Int,
        durationUse: Int,
        durationDiff: Int,
        durationMax: Int,
        device: String
    ): Single<Response<BaseProgress>> {
        val type = object : TypeToken<BaseProgress>() {}.type
        return mServices.callAudioSlotStamp(
            id,
            action,
            duration,
            durationUse,
            durationDiff,
            durationMax,
            device
        )
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }
}
