/*
 * A Dagger Factory for CategoryDetailPresenter. create wraps a DataManager provider, get() builds
 * a presenter from it, and newInstance builds one from a DataManager directly, without a provider.
 */
package com.talsazo.hrd.ui.main.category.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryDetailPresenterFactory implements Factory<CategoryDetailPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public CategoryDetailPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CategoryDetailPresenter get() {
    // The provider is asked on every call and nothing is cached here, so each call yields a new
    // presenter.
    return newInstance(dataManagerProvider.get());
  }

  public static CategoryDetailPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new CategoryDetailPresenterFactory(dataManagerProvider);
  }

  public static CategoryDetailPresenter newInstance(DataManager dataManager) {
    return new CategoryDetailPresenter(dataManager);
  }
}
