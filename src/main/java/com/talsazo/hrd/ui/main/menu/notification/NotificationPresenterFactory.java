/*
 * Produces NotificationPresenter objects as a Dagger Factory. The stored provider is queried on
 * every get, and the DataManager it returns is passed to providePresenter.
 */
package com.talsazo.hrd.ui.main.menu.notification;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenterFactory implements Factory<NotificationPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public NotificationPresenterFactory(Provider<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static NotificationPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new NotificationPresenterFactory(dataManagerProvider);
  }

  public static NotificationPresenter providePresenter(DataManager dataManager) {
    return new NotificationPresenter(dataManager);
  }

  /**
   * Nothing is cached: each call builds a distinct presenter around the DataManager the provider
   * returns at that moment.
   */
  @Override public NotificationPresenter get() {
    return providePresenter(dataManagerProvider.get());
  }
}
