/*
 * Builds CheckInPresenter through Dagger's Factory interface. get pulls a DataManager from the
 * stored provider and passes it to the static providePresenter, which returns a new presenter each
 * time.
 */
package com.talsazo.hrd.ui.main.qrcode;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QRCodePresenterFactory implements Factory<CheckInPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public QRCodePresenterFactory(Provider<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static QRCodePresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new QRCodePresenterFactory(dataManagerProvider);
  }

  public static CheckInPresenter providePresenter(DataManager dataManager) {
    return new CheckInPresenter(dataManager);
  }

  @Override public CheckInPresenter get() {
    return providePresenter(dataManagerProvider.get());
  }
}
