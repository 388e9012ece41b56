package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent;
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;

import io.reactivex.Single;

/**
 * Repository interface for calendar operations: fetching daily and monthly
 * calendar events.
 */
public interface CalendarRepository {

    /**
     * Fetches the list of [CalendarEvent] items for a specific day.
     *
     * @param year     the year
     * @param month    the month
     * @param day      day of the month
     */
    Single<Response<List<CalendarEvent>>> callCalendarAllDay(
        int year,
        int month,
        int day
    );

    /**
     * Fetches calendar data for a month.
     *
     * @param year     the year
     * @param month    the month
     */
    Single<Response<List<CalendarMonth>>> callCalendarAllMonth(
        int year,
        int month
    );

    /**
     * Fetches the user's calendar events for a specific day.
     *
     * @param year     the year
     * @param month    the month
     * @param day      day of the month
     */
    Object callCalendarMyDay(
        int year,
        int month,
        int day,
        Continuation<? super Flow<? extends List<CalendarEvent>>> continuation
    );

    /**
     * Fetches the user's calendar data for a month.
     *
     * @param year     the year
     * @param month    the month
     */
    Object callCalendarMyMonth(
        int year,
        int month,
        Continuation<? super Flow<? extends List<CalendarMonth>>> continuation
    );
}
