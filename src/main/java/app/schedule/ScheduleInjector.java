/*
 * Assigns a ScheduleActivity's fields directly: injectEnrollHelper supplies the ScheduleAdapter
 * from the schedule package, and injectPresenter supplies the SchedulePresenter.
 */
package app.schedule;

import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity;

import schedule.ScheduleAdapter;

public final class ScheduleInjector {
  public static void injectEnrollHelper(ScheduleActivity instance, ScheduleAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(ScheduleActivity instance, SchedulePresenter presenter) {
    instance.presenter = presenter;
  }
}
