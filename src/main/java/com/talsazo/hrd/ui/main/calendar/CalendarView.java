/*
 * Contract for the calendar screen. The view takes a DataManager, sets button labels and the
 * toolbar title, and shows months, events or an empty state.
 */
package com.talsazo.hrd.ui.main.calendar;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent;
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth;

import java.text.ParseException;
import java.util.List;

public interface CalendarView extends MvpView {

    void attachDataManager(DataManager dataManager);

    void showButtonLabels();

    void showToolbarTitle();

    /**
     * showMonths is declared to throw ParseException, so each caller must catch or rethrow it.
     */
    void showMonths(List<CalendarMonth> data) throws ParseException;

    void showEvents(List<CalendarEvent> result);

    void showEmptyState();

}
