package com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter;

// INJECTOR CODE
public final class TorbeDexDocumentActivityInjector {
  /**
   * Stores a TorbeDexView in the activity's presenter field.
   */
  public static void injectPresenter(final TorbeDexDocumentActivity _instance,
      final TorbeDexView presenter) {
    _instance.presenter = presenter;
  }

  /**
   * Stores the helper argument in the activity's viewModel field.
   */
  public static void injectHelper(final TorbeDexDocumentActivity _instance,
      final TorbeDexViewModel helper) {
    _instance.viewModel = helper;
  }
}
