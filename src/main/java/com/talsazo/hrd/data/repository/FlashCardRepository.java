/*
 * Declares the calls for one flash-card item, keyed by an int id: content, detail, progress
 * stamps, reviews, points, enrolment, and posting or editing a review. Each call returns a Single
 * of one Retrofit Response, so callers check the status themselves before they read the body.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.ReviewMessageRequest;
import com.talsazo.hrd.data.model.response.base.BaseProgress;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;
import com.talsazo.hrd.data.model.response.success.transaction.Transaction;

import retrofit2.Response;

import io.reactivex.Single;

public interface FlashCardRepository {

    Single<Response<UgcMainResponse>> callFlashCard(int id);

    Single<Response<ObviLin>> callFlashCardDetail(int id);

    /**
     * The stamp call sends the id, the stamp value, a type string and a minutes count in one
     * request and gets back a BaseProgress.
     */
    Single<Response<BaseProgress>> callFlashCardStamp(int id, int stamp, String type, int minutes);

    Single<Response<BaseResponseList>> callFlashCardReview(int id);

    Single<Response<Criteria>> callFlashCardGamificationPoint(int id);

    Single<Response<Transaction>> callFlashCardEnroll(int id);

    /**
     * The post call names its first String id, while the edit call names it token. Both take the
     * model id and the same ReviewMessageRequest and both return a ReviewMessage.
     */
    Single<Response<ReviewMessage>> callFlashCardReviewPost(String id, int modelId, ReviewMessageRequest request);

    Single<Response<ReviewMessage>> callFlashCardReviewEditPost(String token, int modelId, ReviewMessageRequest request);
}
