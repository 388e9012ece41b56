/*
 * Assigns CalendarActivity's adapter and presenter fields, one per method. The two calls are
 * independent of each other.
 */
package com.talsazo.hrd.ui.main.calendar;

// Field injection for CalendarActivity.
public final class CalendarActivityInjector {

  public static void injectCalendarAdapter(CalendarActivity activity, CalendarAdapter adapter) {
    activity.adapter = adapter;
  }

  public static void injectPresenter(CalendarActivity activity, CalendarPresenter presenter) {
    activity.presenter = presenter;
  }

}
