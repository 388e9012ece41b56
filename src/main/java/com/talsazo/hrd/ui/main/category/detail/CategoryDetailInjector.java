/*
 * Writes a given presenter or adapter straight into a NewCategoryDetailActivity's fields, so those
 * fields cannot be private.
 */
package com.talsazo.hrd.ui.main.category.detail;

public final class CategoryDetailInjector {

  public static void injectPresenter(NewCategoryDetailActivity instance, CategoryDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(NewCategoryDetailActivity instance, CategoryDetailAdapter adapter) {
    instance.adapter = adapter;
  }
}
