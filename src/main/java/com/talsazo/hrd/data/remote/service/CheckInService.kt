package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest
import com.talsazo.hrd.data.model.request.LateDetailRequest
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for class check-in APIs.
 */
interface CheckInService {

    /**
     * Check in to a class.
     * @param code The check-in code.
     * @param source Source indicator.
     * @param format Response format. json by default.
     */
    @GET("check-in/{code}/")
    fun callCheckIn(
        @Path("code") code: String,
        @Query("source") source: String,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<CheckIn>>>

    /**
     * Update late detail for a check-in.
     * @param code The check-in code.
     * @param request Late detail payload.
     * @param format Response format. json by default.
     */
    @PATCH("check-in/{code}/")
    fun callLateDetail(
        @Path("code") code: String,
        @Body request: LateDetailRequest,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Unit>>>

    /**
     * This posts to the multiple sub-path of the same code used by callCheckIn. Unlike the other
     * calls here, it takes no format query. Retrofit encodes code as a path value, so a slash in
     * it cannot add a segment.
     */
    @POST("check-in/{code}/multiple/")
    fun callCheckInMutiple(
        @Path("code") code: String,
        @Body request: CheckinMultipleRequest
    ): Single<Response<BaseResponse<CheckIn>>>

}
