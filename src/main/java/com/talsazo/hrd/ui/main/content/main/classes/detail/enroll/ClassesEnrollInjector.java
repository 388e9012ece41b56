/*
 * Writes a given presenter or adapter straight into a ClassEnrollFragment's fields, so those
 * fields cannot be private.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll;

public final class ClassesEnrollInjector {

  public static void injectPresenter(ClassEnrollFragment instance, ClassEnrollPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ClassEnrollFragment instance, EnrollAdapter adapter) {
    instance.adapter = adapter;
  }
}
