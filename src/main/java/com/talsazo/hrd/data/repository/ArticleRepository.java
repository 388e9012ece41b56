package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.ReviewMessageRequest;
import com.talsazo.hrd.data.model.response.base.BaseProgress;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;
import com.talsazo.hrd.data.model.response.success.transaction.Transaction;

import retrofit2.Response;

import io.reactivex.Single;

/**
 * Repository interface for all article-related operations including details,
 * reviews, and slot stamp tracking.
 */
public interface ArticleRepository {

    // ── Article Detail ────────────────────────────────────────────────────────

    /**
     * Fetches the full detail of article [articleId].
     */
    Single<Response<ObviLin>> callArticleDetail(int articleId);

    // ── Reviews ───────────────────────────────────────────────────────────────

    /**
     * Fetches reviews for article [articleId].
     */
    Single<Response<BaseResponseList>> callArticleReview(int articleId);

    /**
     * Enrolls the current user into article [articleId].
     */
    Single<Response<Transaction>> callArticleEnroll(int articleId);

    /**
     * Posts a review for article [articleId].
     */
    Single<Response<ReviewMessage>> callArticleReviewPost(String id, int articleId, ReviewMessageRequest reviewMessageRequest);

    /**
     * Edits review [reviewId].
     */
    Single<Response<ReviewMessage>> callArticleReviewEditPost(String id, int reviewId, ReviewMessageRequest reviewMessageRequest);

    // ── Slot Stamp ────────────────────────────────────────────────────────────

    /**
     * Records a slot stamp for an article.
     */
    Single<Response<BaseProgress>> callArticleSlotStamp(int accountId, int slotTypeId, int slotId, int slotFrom, int slotTo, int slotDuration, String slotPosition);
}
