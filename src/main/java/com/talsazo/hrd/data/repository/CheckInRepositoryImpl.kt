package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest
import com.talsazo.hrd.data.model.request.LateDetailRequest
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.remote.service.CheckInService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import yj.i
import yk.t

/**
 * Each call wraps the service response with a Type token that matches its declared result.
 */
class CheckInRepositoryImpl(
    private val mServices: CheckInService
): CheckInRepository {
    override fun callCheckIn(
        code: String,
        source: String
    ): i<Response<CheckIn>> {
        var type = object : TypeToken<CheckIn>() {}.type
        return mServices.callCheckIn(code, source).e { it.mapSingleResponse(type) }
    }

    override fun callCheckInMutiple(
        code: String,
        checkinMultipleRequest: CheckinMultipleRequest
    ): i<Response<CheckIn>> {
        var type = object: TypeToken<CheckIn>() {}.type
        return mServices.callCheckInMutiple(code, checkinMultipleRequest).e { it.mapSingleResponse(type) }
    }

    /**
     * The list may be null. It travels inside LateDetailRequest together with detail, and code
     * goes to the service as a separate argument.
     */
    override fun callLateDetail(
        list: List<Int>?,
        code: String,
        detail: String
    ): i<Response<t>> {
        var type = object : TypeToken<t>() {}.type
        return mServices.callLateDetail(code, LateDetailRequest(list, detail)).e { it.mapSingleResponse(type) }
    }
}
