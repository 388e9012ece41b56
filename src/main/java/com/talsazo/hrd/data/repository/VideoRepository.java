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

import yj.i_2;

public interface VideoRepository {
    /**
     * Reads such as detail, discussion lists, reviews and enroll take no bearer token. Posts,
     * edits, deletes and reactions take it first.
     */
    i_2<Response<ObviLin>> callVideoDetail(int videoId);
    i_2<Response<BaseResponseList>> callVideoDiscussion(int videoId, int page, String keyword);
    i_2<Response<BaseResponseList>> callVideoDiscussionReplyList(int videoId, int discussionId);
    i_2<Response<Discussion>> callVideoDiscussionPost(String bearer, int videoId, DiscussionRequest discussionRequest);
    /**
     * The edit body is a string map, not the DiscussionRequest used when posting.
     */
    i_2<Response<Discussion>> callVideoDiscussionEditPost(String bearer, int videoId, int discussionId, HashMap<String, String> message);
    /**
     * The reply is a raw ResponseBody that the caller must close.
     */
    i_2<Response<ResponseBody>> callVideoDiscussionDeletePost(String bearer, int videoId, int discussionId);
    i_2<Response<Reaction>> callVideoDiscussionReaction(String bearer, int videoId, int discussionId);
    i_2<Response<Transaction>> callVideoEnroll(int videoId);
    i_2<Response<BaseResponseList>> callVideoReview(int videoId);
    i_2<Response<ReviewMessage>> callVideoReviewEditPost(String bearer, int videoId, ReviewMessageRequest body);
    i_2<Response<ReviewMessage>> callVideoReviewPost(String bearer, int videoId, ReviewMessageRequest body);
    /**
     * Here the bearer token comes last, unlike the other calls. The five int arguments share one
     * type, so swapping any of them compiles but sends the wrong values.
     */
    i_2<Response<BaseProgress>> callVideoSlotStamp(int videoId, int slotTime, int startTime, int endTime, int duration, int progress, String bearer);
}
