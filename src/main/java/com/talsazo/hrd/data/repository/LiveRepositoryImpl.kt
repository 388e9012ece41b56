/*
 * Wraps each LiveService call for live sessions and returns it as an ApiObservable of a retrofit
 * Response. When a call's body is needed as a model, the method builds a Gson type from an
 * anonymous TypeToken subclass. It then flatMaps the service result through mapSingleResponse with
 * that type. The join, conflict-log and slot-stamp calls return ResponseBody and hand back the
 * service observable unchanged. The class keeps no state beyond the injected service.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.LiveService
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import reactive.ApiObservable
import retrofit2.Response

class LiveRepositoryImpl(private val mServices: LiveService) :
    LiveRepository {

    override fun callJoinLive(
        csrftoken: String,
        id: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callJoinLive(csrftoken, id)

    override fun callLiveActionLog(
        id: Int
    ): ApiObservable<Response<ArrayList<Question>>> {
        // The anonymous TypeToken subclass keeps the full generic type ArrayList<Question> at
        // runtime, which a plain class literal would lose to type erasure.
        val type = object : TypeToken<ArrayList<Question>>() {}.type
        // Each response the service emits is passed to mapSingleResponse, which turns it into a
        // Response typed as the list of questions.
        return mServices.callLiveActionLog(id)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    override fun callLiveActionMessenger(
        id: Int,
        ts_slot_number: Float,
        ts_attempt: Float
    ): ApiObservable<Response<LastMessenger>> {
        val type = object : TypeToken<LastMessenger>() {}.type
        // ts_slot_number and ts_attempt reach the service as floats exactly as given, with no
        // range check here.
        return mServices.callLiveActionMessenger(id, ts_slot_number, ts_attempt)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    override fun callLiveConflictValidation(
        id: Int
    ): ApiObservable<Response<ContentConflictResponse>> {
        val type = object : TypeToken<ContentConflictResponse>() {}.type
        return mServices.callLiveConflictValidation(id)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    /**
     * Only the raw body comes back, so no TypeToken mapping is done, unlike the validation call
     * above.
     */
    override fun callLiveConflictValidationLog(
        csrftoken: String,
        id: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callLiveConflictValidationLog(csrftoken, id, contentConflictLogRequest)

    override fun callLiveDetail(
        id: Int
    ): ApiObservable<Response<Live>> {
        val type = object : TypeToken<Live>() {}.type
        return mServices.callLiveDetail(id)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    override fun callLiveEnroll(
        id: Int
    ): ApiObservable<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callLiveEnroll(id)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    /**
     * filter and search are forwarded untouched, and search may be null.
     */
    override fun callLiveList(
        limit: Int,
        filter: HashMap<String, Any>,
        search: String?
    ): ApiObservable<Response<BaseResponseList>> {
        // The list response is mapped to BaseResponseList as a whole, so any element typing is
        // left to that model.
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callLiveList(limit, filter, search)
            .flatMap {
                it.mapSingleResponse(type)
            }
    }

    /**
     * All seven slot values are handed to the service in the same order they arrive, and the
     * result stays a raw ResponseBody.
     */
    override fun callLiveSlotStamp(
        timestamp: Int,
        action: Int,
        duration: Int,
        durationUse: Int,
        durationDiff: Int,
        durationMax: Int,
        device: String
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callLiveSlotStamp(
            timestamp,
            action,
            duration,
            durationUse,
            durationDiff,
            durationMax,
            device
        )
}
