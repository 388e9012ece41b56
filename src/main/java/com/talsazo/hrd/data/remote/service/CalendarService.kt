/*
 * Declares calendar reads of two kinds: the account's own month and day views are suspend calls
 * that return BaseResponse directly, and the content-wide month and day views return a Response
 * inside an ApiObservable. For the suspend pair, Retrofit throws on a non-2xx status instead of
 * handing back a Response, so callers catch the error rather than check a code.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import reactive.ApiObservable

interface CalendarService {

    /**
     * Year and month are put into the path as plain numbers, so month 5 gives /5/ rather than
     * /05/.
     */
    @GET("calendar-account/{year}/{month}/main-navigation/")
    suspend fun callCalendarMyMonth(
        @Path(value = "year") year: Int,
        @Path(value = "month") month: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<List<CalendarMonth>>

    @GET("calendar-account/{year}/{month}/{day}/")
    suspend fun callCalendarMyDay(
        @Path(value = "year") year: Int,
        @Path(value = "month") month: Int,
        @Path(value = "day") day: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<List<CalendarEvent>>

    @GET("calendar-content/{year}/{month}/")
    fun callCalendarAllMonth(
        @Path(value = "year") year: Int,
        @Path(value = "month") month: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<List<CalendarMonth>>>>

    @GET("calendar-content/{year}/{month}/{day}/")
    fun callCalendarAllDay(
        @Path(value = "year") year: Int,
        @Path(value = "month") month: Int,
        @Path(value = "day") day: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<List<CalendarEvent>>>>

}
