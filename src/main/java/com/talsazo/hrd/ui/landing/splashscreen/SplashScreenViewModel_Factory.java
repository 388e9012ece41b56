/*
 * Dagger Factory that builds a SplashScreenPresenter from a DataManager provider. get pulls a
 * DataManager from the provider on each call and passes it to newInstance, so every get returns a
 * new presenter. create and newInstance are static entry points.
 */
package com.talsazo.hrd.ui.landing.splashscreen;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashScreenViewModel_Factory implements Factory<SplashScreenPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public SplashScreenViewModel_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SplashScreenPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static SplashScreenViewModel_Factory create(Provider<DataManager> dataManagerProvider) {
    return new SplashScreenViewModel_Factory(dataManagerProvider);
  }

  public static SplashScreenPresenter newInstance(DataManager dataManager) {
    return new SplashScreenPresenter(dataManager);
  }
}
