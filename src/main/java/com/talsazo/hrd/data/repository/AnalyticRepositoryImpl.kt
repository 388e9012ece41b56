/*
 * Forwards an analytic session request and its CSRF token to AnalyticService and returns the raw
 * ResponseBody unmapped, adding no typing or state of its own.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.model.request.AnalyticSessionRequest
import com.talsazo.hrd.data.remote.service.AnalyticService

import okhttp3.ResponseBody

import retrofit2.Response

import reactive.ApiObservable

class AnalyticRepositoryImpl(private val mServices: AnalyticService) : AnalyticRepository {
    override fun callAnalyticSession(
        csrftoken: String,
        analyticSessionRequest: AnalyticSessionRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callAnalyticSession(
            csrftoken,
            analyticSessionRequest
        )
    }
}
