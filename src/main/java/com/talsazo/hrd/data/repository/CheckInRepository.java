package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.CheckinMultipleRequest;
import com.talsazo.hrd.data.model.response.success.classes.CheckIn;

import java.util.List;

import retrofit2.Response;

import io.reactivex.Single;

import kotlin.Unit;

/**
 * Repository interface for check-in operations including single and multiple
 * check-in recording and late-detail submission.
 */
public interface CheckInRepository {

    /**
     * Submits a single check-in.
     */
    Single<Response<CheckIn>> callCheckIn(String id,String encrypted);

    /**
     * Submits a multiple check-in using [body].
     */
    Single<Response<CheckIn>> callCheckInMutiple(String id,CheckinMultipleRequest body);

    /**
     * Submits late-detail information.
     */
    Single<Response<Unit>> callLateDetail(List<Integer> id,String type,String name);
}
