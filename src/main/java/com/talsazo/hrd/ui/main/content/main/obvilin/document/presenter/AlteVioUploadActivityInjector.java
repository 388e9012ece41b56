package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter;

// INJECTOR CODE
public final class AlteVioUploadActivityInjector {
  /**
   * Stores a AlteVioUploadView in the activity's presenter field.
   */
  public static void injectPresenter(final AlteVioUploadActivity _instance,
      final AlteVioUploadView presenter) {
    _instance.presenter = presenter;
  }

  /**
   * Stores the helper argument in the activity's viewModel field.
   */
  public static void injectHelper(final AlteVioUploadActivity _instance,
      final DocumentUploadViewModel helper) {
    _instance.viewModel = helper;
  }
}
