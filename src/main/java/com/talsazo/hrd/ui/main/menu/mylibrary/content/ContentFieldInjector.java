/*
 * Assigns dependencies directly into MyLibraryContentFragment fields, so those fields must be
 * reachable from this package. injectViewModel sets adapter, and injectPresenter sets presenter.
 * injectTabAdapter, injectPagerAdapter, injectHeaderAdapter and injectListener set
 * adapterFilterDoing, adapterFilterDone, adapterFilterSuggestion and adapterFilterTodo
 * respectively.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content;

public final class ContentFieldInjector {
  public static void injectViewModel(MyLibraryContentFragment instance,
      TransactionListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectTabAdapter(MyLibraryContentFragment instance,
      FilterAdapter filterAdapter) {
    instance.adapterFilterDoing = filterAdapter;
  }

  public static void injectPagerAdapter(MyLibraryContentFragment instance,
      FilterAdapter filterAdapter) {
    instance.adapterFilterDone = filterAdapter;
  }

  public static void injectHeaderAdapter(MyLibraryContentFragment instance,
      FilterAdapter filterAdapter) {
    instance.adapterFilterSuggestion = filterAdapter;
  }

  public static void injectListener(MyLibraryContentFragment instance,
      FilterAdapter filterAdapter) {
    instance.adapterFilterTodo = filterAdapter;
  }

  public static void injectPresenter(MyLibraryContentFragment instance,
      LibraryContentPresenter presenter) {
    instance.presenter = presenter;
  }
}
