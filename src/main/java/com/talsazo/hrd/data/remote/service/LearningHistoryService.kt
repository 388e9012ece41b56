/*
 * Declares the Retrofit calls for learning history: a paged history list, and a transcript report
 * that can be generated with a POST, fetched directly with a GET on the same export path, or
 * downloaded later by report id. Report bytes come back as a raw ResponseBody that no converter
 * parses.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportRequest
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import reactive.ApiObservable

interface LearningHistoryService {

    @GET("learning-history/")
    fun callLearningHistoryList(
        @Query("page") page: Int,
        @Query("format") format: String = "json"
    ) : ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Requires an X-CSRFToken header, and its LearningHistoryReportResponse is parsed by the
     * converter, unlike the two raw-body calls below.
     */
    @POST("learning-history/transcript/report/mobile/v5/export/")
    fun callGenerateLearningHistoryReport(
        @Header("X-CSRFToken") token: String,
        @Body request: LearningHistoryReportRequest,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<LearningHistoryReportResponse>>>

    @GET("report-management/report/{report_id}/download/")
    fun callLearningHistoryReportStatus(
        @Path("report_id") reportID: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    /**
     * status is nullable, and Retrofit leaves out a query parameter whose value is null, so
     * passing null sends only the dates and format.
     */
    @GET("learning-history/transcript/report/mobile/v5/export/")
    fun callLearningHistoryTranscriptReport(
        @Query("date_start") date_start: String,
        @Query("date_end") date_end: String,
        @Query("status") status: Int?,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>
}
