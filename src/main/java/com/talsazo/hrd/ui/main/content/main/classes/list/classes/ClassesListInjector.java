/*
 * Writes a given adapter or presenter straight into a ClassListFragment's fields, so those fields
 * cannot be private.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

public final class ClassesListInjector {
  public static void injectAdapter(ClassListFragment instance, ClassesAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(ClassListFragment instance, ClassesListPresenter presenter) {
    instance.presenter = presenter;
  }
}
