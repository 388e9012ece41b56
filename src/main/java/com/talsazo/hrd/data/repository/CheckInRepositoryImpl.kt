/*
 * Wraps CheckInService calls as Singles of Retrofit Responses. Each call is paired with a Gson
 * TypeToken so that mapSingleResponse is given the body type: CheckIn for both check-in calls and
 * Unit for callLateDetail.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest
import com.talsazo.hrd.data.model.request.LateDetailRequest
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.remote.service.CheckInService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import io.reactivex.Single
import kotlin.Unit

class CheckInRepositoryImpl(
    private val mServices: CheckInService
): CheckInRepository {
    override fun callCheckIn(
        code: String,
        source: String
    ): Single<Response<CheckIn>> {
        var type = object : TypeToken<CheckIn>() {}.type
        return mServices.callCheckIn(code, source).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The callCheckInMutiple spelling matches the service method, so renaming it means changing
     * the interface, this class and the service together.
     */
    override fun callCheckInMutiple(
        code: String,
        checkinMultipleRequest: CheckinMultipleRequest
    ): Single<Response<CheckIn>> {
        var type = object: TypeToken<CheckIn>() {}.type
        return mServices.callCheckInMutiple(code, checkinMultipleRequest).flatMap { it.mapSingleResponse(type) }
    }

    override fun callLateDetail(
        list: List<Int>?,
        code: String,
        detail: String
    ): Single<Response<Unit>> {
        var type = object : TypeToken<Unit>() {}.type
        // The repository builds LateDetailRequest itself and passes a null list through unchanged.
        // code is the second parameter here but the first in the service call.
        return mServices.callLateDetail(code, LateDetailRequest(list, detail)).flatMap { it.mapSingleResponse(type) }
    }
}
