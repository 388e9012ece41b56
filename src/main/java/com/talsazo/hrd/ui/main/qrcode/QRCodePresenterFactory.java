package com.talsazo.hrd.ui.main.qrcode;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Nothing is cached, so each get() returns a separate CheckInPresenter instance.
 */
public final class QRCodePresenterFactory implements c_2<CheckInPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public QRCodePresenterFactory(a_2<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static QRCodePresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new QRCodePresenterFactory(dataManagerProvider);
  }

  /**
   * This is static, so a presenter can be built from a DataManager without a factory instance.
   */
  public static CheckInPresenter providePresenter(DataManager dataManager) {
    return new CheckInPresenter(dataManager);
  }

  @Override public CheckInPresenter get() {
    return providePresenter(dataManagerProvider.get());
  }
}
