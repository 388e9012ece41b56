package com.talsazo.hrd.ui.main.search.viewpager;

/**
 * Injector for {@link SearchResultFragment}.
 * <p>This injector gives two types of field injection: {@link SearchResultAdapter} and {@link SearchViewPagerPresenter}.
 */
public final class SearchViewPagerInjector {
  /**
   * Field injection for {@link SearchResultAdapter} in SearchResultFragment.
   */
  public static void injectAdapter(SearchResultFragment fragment, SearchResultAdapter adapter) {
    // Overwrites any earlier adapter with no null check; the field cannot be private for this
    // write.
    fragment.adapter = adapter;
  }

  /**
   * Field injection for {@link SearchViewPagerPresenter} in SearchResultFragment.
   */
  public static void injectPresenter(SearchResultFragment fragment, SearchViewPagerPresenter presenter) {
    // The same rule holds for the presenter field.
    fragment.presenter = presenter;
  }
}
