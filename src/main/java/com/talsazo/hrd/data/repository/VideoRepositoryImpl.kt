/*
 * Wraps each call of the video service so that every reply except a discussion delete goes through
 * mapSingleResponse with a Gson type for the model the caller gets back. The class holds only the
 * service, so each method builds its result from one service call and, where mapped, one flatMap.
 * Write calls take a csrf token and pass it on to the service unchanged.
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
import com.talsazo.hrd.data.remote.service.VideoService
import com.google.gson.reflect.TypeToken

class VideoRepositoryImpl(private val mServices: VideoService) : VideoRepository {

    /**
     * The anonymous TypeToken subclass captures ObviLin as a runtime Type, which mapSingleResponse
     * uses to decode the reply into that class.
     */
    override fun callVideoDetail(videoId: Int) = mServices.callVideoDetail(videoId).flatMap { it.mapSingleResponse(object : TypeToken<ObviLin>() {}.type) }

    /**
     * Page and ordering go straight to the service, and the reply is decoded into the generic
     * BaseResponseList, not a list typed to discussions.
     */
    override fun callVideoDiscussion(videoId: Int, page: Int, ordering: String) = mServices.callVideoDiscussion(videoId, page, ordering).flatMap { it.mapSingleResponse(object : TypeToken<BaseResponseList>() {}.type) }

    /**
     * Unlike the other methods, this returns the service result as it is, with no flatMap through
     * mapSingleResponse.
     */
    override fun callVideoDiscussionDeletePost(csrftoken: String, videoId: Int, discussionId: Int) = mServices.callVideoDiscussionDeletePost(csrftoken, videoId, discussionId)

    override fun callVideoDiscussionEditPost(
        csrftoken: String,
        videoId: Int,
        discussionId: Int,
        body: HashMap<String, String>
    ) = mServices.callVideoDiscussionEditPost(csrftoken, videoId, discussionId, body).flatMap {
        // The field map in body is sent as given, and the reply is decoded as the edited
        // Discussion.
        it.mapSingleResponse(object : TypeToken<Discussion>() {}.type)
    }

    override fun callVideoDiscussionPost(
        csrftoken: String,
        videoId: Int,
        discussionRequest: DiscussionRequest
    ) = mServices.callVideoDiscussionPost(csrftoken, videoId, discussionRequest).flatMap {
        // A new post is decoded into the same Discussion type that the edit call uses.
        it.mapSingleResponse(object : TypeToken<Discussion>() {}.type)
    }

    override fun callVideoDiscussionReaction(
        csrftoken: String,
        videoId: Int,
        discussionId: Int
    ) = mServices.callVideoDiscussionReaction(csrftoken, videoId, discussionId).flatMap {
        // The reply is decoded as a Reaction. No body is sent, only the video and discussion ids.
        it.mapSingleResponse(object : TypeToken<Reaction>() {}.type)
    }

    /**
     * Unlike callVideoDiscussion, this takes no page or ordering, and replies also come back as
     * the generic BaseResponseList.
     */
    override fun callVideoDiscussionReplyList(videoId: Int, discussionId: Int) = mServices.callVideoDiscussionReplyList(videoId, discussionId).flatMap {
        it.mapSingleResponse(object : TypeToken<BaseResponseList>() {}.type) }

    override fun callVideoEnroll(videoId: Int) = mServices.callVideoEnroll(videoId).flatMap {
        // Enrolling is decoded as a Transaction rather than a video or progress model.
        it.mapSingleResponse(object : TypeToken<Transaction>() {}.type)
    }

    override fun callVideoReview(videoId: Int) = mServices.callVideoReview(videoId).flatMap { it.mapSingleResponse(object : TypeToken<BaseResponseList>() {}.type) }

    override fun callVideoReviewEditPost(
        csrftoken: String,
        videoId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ) = mServices.callVideoReviewEditPost(csrftoken, videoId, reviewMessageRequest).flatMap {
        // Edit and post both decode to ReviewMessage and differ only in the service call they
        // make.
        it.mapSingleResponse(object : TypeToken<ReviewMessage>() {}.type) }

    override fun callVideoReviewPost(
        csrftoken: String,
        videoId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ) = mServices.callVideoReviewPost(csrftoken, videoId, reviewMessageRequest).flatMap {
        it.mapSingleResponse(object : TypeToken<ReviewMessage>() {}.type) }

    override fun callVideoSlotStamp(
        videoId: Int,
        action: Int,
        duration: Int,
        durationUse: Int,
        durationDiff: Int,
        durationMax: Int,
        device: String
    ) = mServices.callVideoSlotStamp(videoId, action, duration, durationUse, durationDiff, durationMax, device).flatMap {
        // All seven values are forwarded to the service in the order received, and the reply is
        // decoded as BaseProgress.
        it.mapSingleResponse(object : TypeToken<BaseProgress>() {}.type) }
}
