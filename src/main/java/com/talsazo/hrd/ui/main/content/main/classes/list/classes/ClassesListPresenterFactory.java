/*
 * A Dagger Factory for ClassesListPresenter. create wraps a DataManager provider, get() builds a
 * presenter from it, and newInstance builds one from a DataManager directly.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassesListPresenterFactory implements Factory<ClassesListPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ClassesListPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ClassesListPresenter get() {
    // Nothing is cached: each call asks the provider again and returns a new presenter.
    return newInstance(dataManagerProvider.get());
  }

  public static ClassesListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new ClassesListPresenterFactory(dataManagerProvider);
  }

  public static ClassesListPresenter newInstance(DataManager dataManager) {
    return new ClassesListPresenter(dataManager);
  }
}
