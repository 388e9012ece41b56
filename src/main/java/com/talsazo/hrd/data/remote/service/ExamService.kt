/*
 * Declares Retrofit endpoints for exams: listing, detail, eligibility check, enrolment, start,
 * section fetch and submit, finish, pass-score status, and slot and dependency lookups. Exam,
 * section and other ids go into the path, and most calls add format=json by default. Every call
 * returns an RxJava Single wrapping the Retrofit Response, so callers check the status and read
 * the body themselves. The finish and submit calls return the raw ResponseBody instead of a
 * decoded model.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.Single

interface ExamService {

    @GET("exam/{exam_id}/")
    fun callExamDetail(@Path("exam_id")examId : Int,
                       @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<Exam>>>

    /**
     * The page parameter is written before the QueryMap entries, whose order follows HashMap
     * iteration, and Retrofit turns each map value into text. For example, page 2 with {status=1}
     * gives exam/?page=2&status=1&format=json.
     */
    @GET("exam/")
    fun callExamList(@Query("page")page : Int,
                     @QueryMap hashMap: HashMap<String, Any>,
                     @Query("format")format : String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    @GET("exam/{exam_id}/check/")
    fun callExamCheck(@Path("exam_id")examId : Int,
                      @Query("format")format : String = "json"): Single<Response<BaseResponse<Check>>>

    @GET("exam/{exam_id}/enroll/")
    fun callExamEnroll(@Path("exam_id")examId : Int,
                       @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<Transaction>>>

    @GET("exam/{exam_id}/section/{section_id}/")
    fun callExamSectionDetail(@Path("exam_id")examId : Int,
                              @Path("section_id")sectionId : Int,
                              @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<Section>>>

    /**
     * Returns the same Section type as the section detail call, with the answer id added as a
     * third path segment.
     */
    @GET("exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callExamSectionAnswerDetail(@Path("exam_id")examId : Int,
                                    @Path("section_id")sectionId : Int,
                                    @Path("answer_id")answerId : Int,
                                    @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<Section>>>

    /**
     * The body is not decoded, so the caller owns the ResponseBody and must read or close it to
     * release the connection.
     */
    @GET("exam/{exam_id}/finish/")
    fun callExamFinish(@Path("exam_id")examId : Int,
                       @Query("format")format : String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * This is the only exam call that sends a request body. It needs the CSRF header and, like
     * finish, returns the raw undecoded body.
     */
    @POST("exam/{exam_id}/section/{section_id}/submit/")
    fun callExamSectionSubmit(@Header("X-CSRFToken")csrf: String,
                              @Path("exam_id")examId : Int,
                              @Path("section_id")sectionId : Int,
                              @Body examSubmitRequest: ExamSubmitRequest
    ): Single<Response<ResponseBody>>

    /**
     * The path has no trailing slash, so the URL ends with the progress id, followed by the format
     * query.
     */
    @GET("exam/{exam_id}/progress_exam/{progress_id}")
    fun callPassScoreStatus(@Path("exam_id")examId : Int,
                            @Path("progress_id")progressId : Int,
                            @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<PassScoreStatus>>>

    @GET("exam/{exam_id}/slot/{slot_id}/")
    fun callExamBralaVel(@Path("exam_id")examId : Int,
                           @Path("slot_id")slotId : Int,
                           @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<ExamSlot>>>

    @GET("exam/{exam_id}/start/")
    fun callExamStart(@Path("exam_id")examId : Int,
                      @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<ExamStart>>>

    /**
     * Uses the same start path as callExamStart but adds the passcode query and decodes the reply
     * as PassScoreStatus instead of ExamStart.
     */
    @GET("exam/{exam_id}/start/")
    fun callPasscode(@Path("exam_id")examId : Int,
                     @Query("passcode")passcode : String,
                     @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<PassScoreStatus>>>

    /**
     * The data is decoded straight into an ArrayList of Dependency rather than a paged
     * BaseResponseList.
     */
    @GET("exam/{exam_id}/dependency/")
    fun callExamDependency(@Path("exam_id")examId : Int,
                           @Query("format")format : String = "json"
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>
}
