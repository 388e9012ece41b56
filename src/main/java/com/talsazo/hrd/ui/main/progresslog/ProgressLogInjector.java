package com.talsazo.hrd.ui.main.progresslog;

/**
 * Injector for {@link ProgressLogDetailActivity}.
 * <p>This injector gives two types of field injection: {@link ProgressLogAdapter} and {@link ProgressLogPresenter}.
 */
public final class ProgressLogInjector {

  /**
   * Field injection for {@link ProgressLogAdapter} in ProgressLogDetailActivity.
   */
  public static void injectAdapter(ProgressLogDetailActivity activity, ProgressLogAdapter adapter) {
    // Overwrites any earlier adapter with no null check; the field cannot be private for this
    // write.
    activity.adapter = adapter;
  }

  /**
   * Field injection for {@link ProgressLogPresenter} in ProgressLogDetailActivity.
   */
  public static void injectPresenter(ProgressLogDetailActivity activity, ProgressLogPresenter presenter) {
    // The same rule holds for the presenter field.
    activity.presenter = presenter;
  }
}
