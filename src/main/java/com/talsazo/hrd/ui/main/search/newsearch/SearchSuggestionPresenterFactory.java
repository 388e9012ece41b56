package com.talsazo.hrd.ui.main.search.newsearch;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get() builds a new presenter, and nothing is cached, so two calls give two instances.
 */
public final class SearchSuggestionPresenterFactory implements c_2<NewSearchPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public SearchSuggestionPresenterFactory(a_2<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static SearchSuggestionPresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new SearchSuggestionPresenterFactory(dataManagerProvider);
  }

  public static NewSearchPresenter providePresenter(DataManager dataManager) {
    return new NewSearchPresenter(dataManager);
  }

  @Override public NewSearchPresenter get() {
    // A DataManager is asked for again on every call.
    return providePresenter(dataManagerProvider.get());
  }
}
