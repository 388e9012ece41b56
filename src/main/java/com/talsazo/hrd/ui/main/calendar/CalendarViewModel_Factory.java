/*
 * Dagger Factory that produces CalendarPresenter. Each get fetches a DataManager from the provider
 * and builds a new presenter with newInstance. create wraps a provider, and newInstance takes a
 * DataManager directly.
 */
package com.talsazo.hrd.ui.main.calendar;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarViewModel_Factory implements Factory<CalendarPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public CalendarViewModel_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CalendarPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static CalendarViewModel_Factory create(Provider<DataManager> dataManagerProvider) {
    return new CalendarViewModel_Factory(dataManagerProvider);
  }

  public static CalendarPresenter newInstance(DataManager dataManager) {
    return new CalendarPresenter(dataManager);
  }
}
