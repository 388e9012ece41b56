package com.talsazo.hrd.ui.main.qrcode;

/**
 * Injector for {@link QRCodeActivity}.
 * <p>This injector gives one type of field injection: {@link CheckInPresenter}.
 */
public final class QRCodeInjector {

  /**
   * Field injection for {@link CheckInPresenter} in QRCodeActivity.
   */
  public static void injectPresenter(QRCodeActivity activity, CheckInPresenter presenter) {
    // Replaces any earlier presenter, so the field in QRCodeActivity must not be private.
    activity.presenter = presenter;
  }
}
