package com.talsazo.hrd.ui.main.search.viewpager;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get() builds a new presenter, and nothing is cached, so two calls give two instances.
 */
public final class SearchViewPagerPresenterFactory implements c_2<SearchViewPagerPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public SearchViewPagerPresenterFactory(a_2<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static SearchViewPagerPresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new SearchViewPagerPresenterFactory(dataManagerProvider);
  }

  public static SearchViewPagerPresenter providePresenter(DataManager dataManager) {
    return new SearchViewPagerPresenter(dataManager);
  }

  @Override public SearchViewPagerPresenter get() {
    // A DataManager is asked for again on every call, never stored here.
    return providePresenter(dataManagerProvider.get());
  }
}
