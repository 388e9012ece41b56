/*
 * Dagger factory for ObviLinDetailPresenter: get() pulls a DataManager from the provider on every
 * call and hands it to newInstance, which returns a new presenter, so none is cached here.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObviLinDetailFactory implements Factory<ObviLinDetailPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ObviLinDetailFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ObviLinDetailPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ObviLinDetailFactory create(Provider<DataManager> dataManagerProvider) {
    return new ObviLinDetailFactory(dataManagerProvider);
  }

  /**
   * Static, so a presenter can be built without a provider.
   */
  public static ObviLinDetailPresenter newInstance(DataManager dataManager) {
    return new ObviLinDetailPresenter(dataManager);
  }
}
