/*
 * A Dagger Factory for CategoryListPresenter. create wraps a DataManager provider, get() builds a
 * presenter from it, and newInstance builds one from a DataManager directly.
 */
package com.talsazo.hrd.ui.main.category.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryListPresenterFactory implements Factory<CategoryListPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public CategoryListPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CategoryListPresenter get() {
    // Nothing is cached: each call asks the provider again and returns a new presenter.
    return newInstance(dataManagerProvider.get());
  }

  public static CategoryListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new CategoryListPresenterFactory(dataManagerProvider);
  }

  public static CategoryListPresenter newInstance(DataManager dataManager) {
    return new CategoryListPresenter(dataManager);
  }
}
