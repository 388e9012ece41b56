/*
 * Writes a given presenter or adapter straight into a CategoryListFragment's fields, so those
 * fields cannot be private.
 */
package com.talsazo.hrd.ui.main.category.list;

public final class CategoryListInjector {

  public static void injectPresenter(CategoryListFragment instance, CategoryListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(CategoryListFragment instance, CategoryAdapter adapter) {
    instance.adapter = adapter;
  }
}
