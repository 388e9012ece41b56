/*
 * A Dagger Factory for ChecklistPresenter. create wraps a DataManager provider, get() builds a
 * presenter from it, and newInstance builds one from a DataManager directly.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckListPresenterFactory implements Factory<ChecklistPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public CheckListPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChecklistPresenter get() {
    // Each call asks the provider again and returns a new presenter, since nothing is cached.
    return newInstance(dataManagerProvider.get());
  }

  public static CheckListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new CheckListPresenterFactory(dataManagerProvider);
  }

  public static ChecklistPresenter newInstance(DataManager dataManager) {
    return new ChecklistPresenter(dataManager);
  }
}
