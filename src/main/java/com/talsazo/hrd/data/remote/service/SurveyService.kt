/*
 * Declares the Retrofit endpoints of the survey flow: reading a survey, listing standalone
 * surveys, checking status, loading sections and posting answers. The reads are GETs that send
 * format=json by default. Status and submit return a raw ResponseBody, leaving its parsing to the
 * caller.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import reactive.ApiObservable

interface SurveyService {
    @GET("survey/{survey_id}/")
    fun callSurveyDetail(
            @Path("survey_id") survey_id: Int,
            @Query("format") format: String = "json"): ApiObservable<Response<BaseResponse<Survey>>>

    /**
     * Overload of callSurveyDetail on the same URL that also sends slot and content as query
     * parameters; Kotlin resolves to it only when both are passed.
     */
    @GET("survey/{survey_id}/")
    fun callSurveyDetail(
            @Path("survey_id") survey_id: Int,
            @Query("slot") slot: Int,
            @Query("content") content: Int,
            @Query("format") format: String = "json"): ApiObservable<Response<BaseResponse<Survey>>>

    @GET("survey/")
    fun callSurveyStandaloneList(
            @Query("page") page: Int,
            @QueryMap map: HashMap<String, Any>,
            @Query("format") format: String = "json"): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Returns the unconverted ResponseBody instead of a BaseResponse, so reading its content is up
     * to the caller.
     */
    @GET("survey/{survey_id}/status/")
    fun callSurveyStatus(
            @Path("survey_id") survey_id: Int,
            @Query("format") format: String = "json"): ApiObservable<Response<ResponseBody>>


    @GET("survey/{survey_id}/section/")
    fun callSurveySection(
            @Path("survey_id") survey_id: Int,
            @Query("format") format: String = "json"): ApiObservable<Response<BaseResponse<List<SurveySection>>>>


    /**
     * The token goes into the X-CSRFToken header of this request only; the map is serialized into
     * the request body by the Retrofit converter rather than into the query string, and no format
     * parameter is added.
     */
    @POST("survey/{survey_id}/submit/")
    fun callSurveySubmit(
            @Header("X-CSRFToken") csrfToken: String,
            @Path("survey_id") survey_id: Int,
            @Body data: HashMap<String, Any>): ApiObservable<Response<ResponseBody>>
}
