package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.CheckinMultipleRequest;
import com.talsazo.hrd.data.model.response.success.classes.CheckIn;

import java.util.List;

import retrofit2.Response;

import yj.i_2;

import yk.t_2;

/**
 * Repository interface for check-in operations including single and multiple
 * check-in recording and late-detail submission.
 */
public interface CheckInRepository {

    /**
     * Submits a single check-in.
     */
    i_2<Response<CheckIn>> callCheckIn(String id,String encrypted);

    /**
     * Submits a multiple check-in using [body].
     */
    i_2<Response<CheckIn>> callCheckInMutiple(String id,CheckinMultipleRequest body);

    /**
     * Submits late-detail information.
     */
    i_2<Response<t_2>> callLateDetail(List<Integer> id,String type,String name);
}
