/*
 * A Dagger Factory for ActivityListPresenter. create wraps a DataManager provider, get() builds a
 * presenter from it, and newInstance builds one from a DataManager directly.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityListPresenterFactory implements Factory<ActivityListPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ActivityListPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ActivityListPresenter get() {
    // Nothing is cached: each call asks the provider again and returns a new presenter.
    return newInstance(dataManagerProvider.get());
  }

  public static ActivityListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new ActivityListPresenterFactory(dataManagerProvider);
  }

  public static ActivityListPresenter newInstance(DataManager dataManager) {
    return new ActivityListPresenter(dataManager);
  }
}
