package com.talsazo.hrd.ui.main.menu.notification;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get() builds a new presenter, and nothing is cached, so two calls give two instances.
 */
public final class NotificationPresenterFactory implements c_2<NotificationPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public NotificationPresenterFactory(a_2<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static NotificationPresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new NotificationPresenterFactory(dataManagerProvider);
  }

  public static NotificationPresenter providePresenter(DataManager dataManager) {
    return new NotificationPresenter(dataManager);
  }

  @Override public NotificationPresenter get() {
    // A DataManager is asked for again on every call.
    return providePresenter(dataManagerProvider.get());
  }
}
