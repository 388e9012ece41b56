/*
 * Puts a ScheduleConflictPresenter into the schedule conflict activity's presenter field; nothing
 * else is injected.
 */
package com.talsazo.hrd.ui.main.content.minor.scheduleconflict;

public final class ScheduleConflictMembersInjector {
  public ScheduleConflictMembersInjector() {}

  public static void injectPresenter(ScheduleConflictActivity instance,
      ScheduleConflictPresenter presenter) {
    instance.presenter = presenter;
  }
}
