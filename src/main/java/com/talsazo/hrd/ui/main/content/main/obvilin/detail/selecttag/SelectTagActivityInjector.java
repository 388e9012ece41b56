/*
 * Assigns the given TagSelectPresenter to the activity's presenter field, which must be reachable
 * from this package.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag;

// INJECTOR CODE
public final class SelectTagActivityInjector {
  public static void injectPresenter(final SelectTagActivity _instance,
      final TagSelectPresenter presenter) {
    _instance.presenter = presenter;
  }
}
