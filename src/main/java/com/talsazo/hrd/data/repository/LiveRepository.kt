/*
 * Declares the live-session calls, each an ApiObservable around the raw Retrofit Response: the
 * list, a session's detail, enrolment, joining, a schedule-conflict check and its log, the
 * question log, the latest messenger and a slot stamp. Only join and the conflict log take a
 * csrftoken. Those two and the slot stamp return an untyped ResponseBody for the caller to read.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import okhttp3.ResponseBody
import reactive.ApiObservable
import retrofit2.Response

/**
 * Live sessions. LiveRepositoryImpl serves it.
 */
interface LiveRepository {
    fun callJoinLive(csrftoken: String, id: Int): ApiObservable<Response<ResponseBody>>

    fun callLiveActionLog(id: Int): ApiObservable<Response<ArrayList<Question>>>

    /**
     * ts_slot_number and ts_attempt are Floats, unlike the Int ids elsewhere in this interface.
     */
    fun callLiveActionMessenger(id: Int, ts_slot_number: Float, ts_attempt: Float): ApiObservable<Response<LastMessenger>>

    fun callLiveConflictValidation(id: Int): ApiObservable<Response<ContentConflictResponse>>

    fun callLiveConflictValidationLog(csrftoken: String, id: Int, contentConflictLogRequest: ContentConflictLogRequest): ApiObservable<Response<ResponseBody>>

    fun callLiveDetail(id: Int): ApiObservable<Response<Live>>

    fun callLiveEnroll(id: Int): ApiObservable<Response<Transaction>>

    /**
     * search is nullable and filter is an open map of Any values, so the caller decides which keys
     * and values are sent.
     */
    fun callLiveList(limit: Int, filter: HashMap<String, Any>, search: String?): ApiObservable<Response<BaseResponseList>>

    fun callLiveSlotStamp(timestamp: Int, timerSlotStamp: Int, timerSplitTime: Int, bucket_id: Int, items_show: Int, total_item: Int, device: String): ApiObservable<Response<ResponseBody>>
}
