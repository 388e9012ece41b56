/*
 * Serves calendar events for a day or a month in two styles. The "All" methods return RxJava
 * Singles whose Response is mapped through mapSingleResponse with a list Type. The "My" methods
 * are suspend functions that wrap the service call in an ApiCall and return its Flow. On that Flow
 * path, mapResponse pulls the list out of BaseResponse with getBody and substitutes an empty list
 * when getBody returns null.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.getBody
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.remote.service.CalendarService
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import io.reactivex.Single

class CalendarRepositoryImpl(
    private val mServices: CalendarService
) : CalendarRepository {

    /**
     * year, month and day go to the service as given; no range checks are done here.
     */
    override fun callCalendarAllDay(
        year: Int,
        month: Int,
        day: Int
    ): Single<Response<List<CalendarEvent>>> {
        // The TypeToken keeps the element type CalendarEvent, which a plain List class reference
        // would lose to erasure.
        val type = object : TypeToken<List<CalendarEvent>>() {}.type
        return mServices.callCalendarAllDay(year, month, day)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    override fun callCalendarAllMonth(
        year: Int,
        month: Int
    ): Single<Response<List<CalendarMonth>>> {
        val type = object : TypeToken<List<CalendarMonth>>() {}.type
        return mServices.callCalendarAllMonth(year, month)
            .flatMap { response ->
                response.mapSingleResponse(type)
            }
    }

    override suspend fun callCalendarMyDay(year: Int, month: Int, day: Int): Flow<List<CalendarEvent>> {
        return object : ApiCall<BaseResponse<List<CalendarEvent>>, List<CalendarEvent>>() {
            override suspend fun callService(): BaseResponse<List<CalendarEvent>> =
                mServices.callCalendarMyDay(year, month, day)

            /**
             * getBody receives the full List<CalendarEvent> Type so it can convert the
             * BaseResponse payload into that typed list.
             */
            override fun mapResponse(from: BaseResponse<List<CalendarEvent>>): List<CalendarEvent> {
                val body: List<CalendarEvent>? =
                    getBody(object : TypeToken<List<CalendarEvent>>() {}.type, from)
                // If getBody returns null, the Flow emits an empty list instead, so collectors
                // never receive null.
                return body ?: listOf()
            }
        }.execute()
    }

    override suspend fun callCalendarMyMonth(year: Int, month: Int): Flow<List<CalendarMonth>> {
        return object : ApiCall<BaseResponse<List<CalendarMonth>>, List<CalendarMonth>>() {
            override suspend fun callService(): BaseResponse<List<CalendarMonth>> =
                mServices.callCalendarMyMonth(year, month)

            /**
             * Uses the same mapping as callCalendarMyDay, keyed by year and month only, with the
             * same empty-list fallback.
             */
            override fun mapResponse(from: BaseResponse<List<CalendarMonth>>): List<CalendarMonth> {
                val body: List<CalendarMonth>? =
                    getBody(object : TypeToken<List<CalendarMonth>>() {}.type, from)
                return body ?: listOf()
            }
        }.execute()
    }
}
