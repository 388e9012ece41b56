package com.talsazo.hrd.ui.main.search.newsearch;

/**
 * Injector for {@link SearchSuggestionActivity}.
 * <p>This injector gives one type of field injection: {@link NewSearchPresenter}.
 */
public final class SearchSuggestionInjector {

  /**
   * Field injection for NewSearchPresenter; it replaces any earlier value in
   * SearchSuggestionActivity.
   */
  public static void injectPresenter(SearchSuggestionActivity activity, NewSearchPresenter presenter) {
    activity.presenter = presenter;
  }
}
