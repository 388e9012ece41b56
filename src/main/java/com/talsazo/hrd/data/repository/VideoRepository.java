/*
 * Declares video access: detail, enrollment, reviews, discussion threads with replies, and
 * discussion posts, edits, deletes and reactions, plus progress stamping. Discussion and review
 * writes and the slot stamp take a bearer string, while reads and enrollment do not.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.DiscussionRequest;
import com.talsazo.hrd.data.model.request.ReviewMessageRequest;
import com.talsazo.hrd.data.model.response.base.BaseProgress;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage;
import com.talsazo.hrd.data.model.response.success.discussion.Discussion;
import com.talsazo.hrd.data.model.response.success.discussion.Reaction;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;
import com.talsazo.hrd.data.model.response.success.transaction.Transaction;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

public interface VideoRepository {
    Single<Response<ObviLin>> callVideoDetail(int videoId);
    Single<Response<BaseResponseList>> callVideoDiscussion(int videoId, int page, String keyword);
    Single<Response<BaseResponseList>> callVideoDiscussionReplyList(int videoId, int discussionId);
    Single<Response<Discussion>> callVideoDiscussionPost(String bearer, int videoId, DiscussionRequest discussionRequest);
    /**
     * An edit sends its message as a map of strings, while a new post uses a DiscussionRequest, so
     * the two build their payloads differently.
     */
    Single<Response<Discussion>> callVideoDiscussionEditPost(String bearer, int videoId, int discussionId, HashMap<String, String> message);
    Single<Response<ResponseBody>> callVideoDiscussionDeletePost(String bearer, int videoId, int discussionId);
    /**
     * A reaction carries nothing beyond the video and discussion ids and returns the resulting
     * Reaction.
     */
    Single<Response<Reaction>> callVideoDiscussionReaction(String bearer, int videoId, int discussionId);
    Single<Response<Transaction>> callVideoEnroll(int videoId);
    Single<Response<BaseResponseList>> callVideoReview(int videoId);
    Single<Response<ReviewMessage>> callVideoReviewEditPost(String bearer, int videoId, ReviewMessageRequest body);
    Single<Response<ReviewMessage>> callVideoReviewPost(String bearer, int videoId, ReviewMessageRequest body);
    /**
     * Takes six ints in a fixed order, videoId, slotTime, startTime, endTime, duration and
     * progress, with the bearer last rather than first as in the other bearer calls here. Because
     * all six share one type, arguments given in the wrong order still compile.
     */
    Single<Response<BaseProgress>> callVideoSlotStamp(int videoId, int slotTime, int startTime, int endTime, int duration, int progress, String bearer);
}
