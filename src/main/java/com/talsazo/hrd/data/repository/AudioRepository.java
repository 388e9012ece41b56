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

/**
 * Repository interface for all audio-related operations including details,
 * discussions, reviews, and slot stamp tracking.
 */
public interface AudioRepository {

    // ── Audio Detail ──────────────────────────────────────────────────────────

    /**
     * Fetches the full detail of audio [audioId].
     */
    Single<Response<ObviLin>> callAudioDetail(int audioId);

    // ── Discussions ───────────────────────────────────────────────────────────

    /**
     * Fetches the discussions of an audio.
     */
    Single<Response<BaseResponseList>> callAudioDiscussion(int projectId, int articleId, String orderBy);

    /**
     * Posts a new discussion for an audio.
     */
    Single<Response<Discussion>> callAudioDiscussionPost(String id, int projectId, DiscussionRequest request);

    /**
     * Edits discussion [noteId].
     */
    Single<Response<Discussion>> callAudioDiscussionEditPost(String id, int projectId, int noteId, HashMap<String, String> request);

    /**
     * Deletes discussion [noteId].
     */
    Single<Response<ResponseBody>> callAudioDiscussionDeletePost(String id, int projectId, int noteId);

    /**
     * Fetches the reply list for discussion [noteId].
     */
    Single<Response<BaseResponseList>> callAudioDiscussionReplyList(int noteId, int projectId);

    /**
     * Reacts to discussion [noteId].
     */
    Single<Response<Reaction>> callAudioDiscussionReaction(String id, int projectId, int noteId);

    // ── Reviews ───────────────────────────────────────────────────────────────

    /**
     * Fetches reviews for audio [contentId].
     */
    Single<Response<BaseResponseList>> callAudioReview(int contentId);

    /**
     * Enrolls the current user into an audio.
     */
    Single<Response<Transaction>> callAudioEnroll(int articleId);

    /**
     * Posts a review for an audio.
     */
    Single<Response<ReviewMessage>> callAudioReviewPost(String token, int articleId, ReviewMessageRequest reviewMessageRequest);

    /**
     * Edits review [reviewId].
     */
    Single<Response<ReviewMessage>> callAudioReviewEditPost(String id, int reviewId, ReviewMessageRequest reviewMessageRequest);

    // ── Slot Stamp ────────────────────────────────────────────────────────────

    /**
     * Records a slot stamp for an audio.
     */
    Single<Response<BaseProgress>> callAudioSlotStamp(int accountId, int slotTypeId, int slotId, int slotFrom, int slotTo, int slotDuration, String slotPosition);
}
