package com.talsazo.hrd.ui.main.menu.mylibrary.history;

/**
 * Injector for {@link LearningHistoryFragment}.
 * <p>This injector gives two types of field injection: {@link LearningHistoryAdapter} and {@link LearningHistoryPresenter}.
 */
public final class HistoryInjector {

  /**
   * Field injection for {@link LearningHistoryAdapter} in LearningHistoryFragment.
   */
  public static void injectAdapter(LearningHistoryFragment fragment, LearningHistoryAdapter adapter) {
    // Overwrites any earlier adapter with no null check; the field cannot be private for this
    // write.
    fragment.adapter = adapter;
  }

  /**
   * Field injection for {@link LearningHistoryPresenter} in LearningHistoryFragment.
   */
  public static void injectPresenter(LearningHistoryFragment fragment, LearningHistoryPresenter presenter) {
    // The same rule holds for the presenter field.
    fragment.presenter = presenter;
  }
}
