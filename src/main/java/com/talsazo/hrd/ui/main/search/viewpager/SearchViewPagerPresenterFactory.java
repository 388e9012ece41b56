/*
 * Implements Dagger's Factory for SearchViewPagerPresenter. The single field is the DataManager
 * provider, set once in the constructor or via create.
 */
package com.talsazo.hrd.ui.main.search.viewpager;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewPagerPresenterFactory implements Factory<SearchViewPagerPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public SearchViewPagerPresenterFactory(Provider<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static SearchViewPagerPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new SearchViewPagerPresenterFactory(dataManagerProvider);
  }

  public static SearchViewPagerPresenter providePresenter(DataManager dataManager) {
    return new SearchViewPagerPresenter(dataManager);
  }

  /**
   * Resolves the provider anew on every call and hands the DataManager to providePresenter, so
   * each returned presenter is a separate object.
   */
  @Override public SearchViewPagerPresenter get() {
    return providePresenter(dataManagerProvider.get());
  }
}
