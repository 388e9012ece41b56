package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.AnalyticSessionRequest;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

/**
 * Repository interface for posting analytics session data to the server.
 */
public interface AnalyticRepository {

    /**
     * Posts an analytics session.
     *
     * @param purchaseItemRequest the [AnalyticSessionRequest] to post.
     */
    Single<Response<ResponseBody>> callAnalyticSession(
        String signature,
        AnalyticSessionRequest purchaseItemRequest
    );
}
