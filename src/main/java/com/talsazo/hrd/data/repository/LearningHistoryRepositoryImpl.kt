/*
 * Gives access to learning-history lists and reports through LearningHistoryService. The list and
 * report-generation methods decode their bodies with mapSingleResponse and a TypeToken. The
 * report-status and transcript methods return the service's ResponseBody stream untouched, leaving
 * parsing or saving of that payload to the caller.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportRequest
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportResponse
import com.talsazo.hrd.data.remote.service.LearningHistoryService
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Response
import reactive.ApiObservable

class LearningHistoryRepositoryImpl(private val mServices: LearningHistoryService) :
    LearningHistoryRepository {
    override fun callLearningHistoryList(page: Int): ApiObservable<Response<BaseResponseList>> {
        val typeToken = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callLearningHistoryList(page).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    /**
     * Sends the report request with the csrftoken and decodes the reply as
     * LearningHistoryReportResponse.
     */
    override fun callGenerateLearningHistoryReport(
        csrftoken: String,
        learningHistoryReportRequest: LearningHistoryReportRequest
    ): ApiObservable<Response<LearningHistoryReportResponse>> {
        val typeToken = object : TypeToken<LearningHistoryReportResponse>() {}.type
        return mServices.callGenerateLearningHistoryReport(
            csrftoken,
            learningHistoryReportRequest
        ).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    /**
     * There is no TypeToken or flatMap here: the caller gets the unparsed ResponseBody for the
     * report id.
     */
    override fun callLearningHistoryReportStatus(id: Int): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningHistoryReportStatus(id)
    }

    /**
     * limit is nullable and passed as is. dateStart and dateEnd are strings forwarded unchanged,
     * so their format is the caller's concern.
     */
    override fun callLearningHistoryTranscriptReport(
        dateStart: String,
        dateEnd: String,
        limit: Int?
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callLearningHistoryTranscriptReport(dateStart,dateEnd,limit)
    }

}
