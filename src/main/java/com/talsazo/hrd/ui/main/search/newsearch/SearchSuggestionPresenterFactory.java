/*
 * Provides NewSearchPresenter objects via Dagger's Factory interface. Only the DataManager
 * provider is stored.
 */
package com.talsazo.hrd.ui.main.search.newsearch;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchSuggestionPresenterFactory implements Factory<NewSearchPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public SearchSuggestionPresenterFactory(Provider<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static SearchSuggestionPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new SearchSuggestionPresenterFactory(dataManagerProvider);
  }

  /**
   * Static entry point that builds the presenter from an already obtained DataManager; get reaches
   * it by first calling dataManagerProvider.get, so each get creates a new presenter.
   */
  public static NewSearchPresenter providePresenter(DataManager dataManager) {
    return new NewSearchPresenter(dataManager);
  }

  @Override public NewSearchPresenter get() {
    return providePresenter(dataManagerProvider.get());
  }
}
