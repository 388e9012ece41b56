/*
 * An abstract calendar view model that exposes month and event lists as LiveData and hands out a
 * ScheduleCallback for load requests by year, month and optionally day. Only loadSchedulePaths
 * returns data directly, through the function it is given.
 */
package com.talsazo.hrd.ui.main.calendar5.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent;
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth;
import com.talsazo.hrd.data.model.response.success.material.SchedulePath;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public abstract class CalendarViewModel extends BaseViewModel {
    public interface ScheduleCallback {
        void loadDayEvents(int year, int month, int day);
        void loadEvents(int year, int month);
        /**
         * The list goes to the passed Kotlin Function1, and its Unit return value carries nothing
         * back to the caller.
         */
        void loadSchedulePaths(int year, int month, Function1<? super ArrayList<SchedulePath>, Unit> callback);
    }
    
    public abstract ScheduleCallback getScheduleCallback();
    public abstract LiveData<List<CalendarMonth>> getCalendarMonths();
    public abstract LiveData<List<CalendarEvent>> getCalendarEvents();
}
