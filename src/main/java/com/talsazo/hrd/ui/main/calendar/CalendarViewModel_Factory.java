package com.talsazo.hrd.ui.main.calendar;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Produces CalendarPresenter despite its name; each get() builds a new one from the provider's
 * current DataManager.
 */
public final class CalendarViewModel_Factory implements c_2<CalendarPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public CalendarViewModel_Factory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CalendarPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static CalendarViewModel_Factory create(a_2<DataManager> dataManagerProvider) {
    return new CalendarViewModel_Factory(dataManagerProvider);
  }

  public static CalendarPresenter newInstance(DataManager dataManager) {
    return new CalendarPresenter(dataManager);
  }
}
