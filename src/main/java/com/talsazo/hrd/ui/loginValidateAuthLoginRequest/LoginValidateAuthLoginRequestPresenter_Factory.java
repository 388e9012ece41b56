/*
 * Dagger Factory for LoginValidateAuthLoginRequestPresenter, the type that
 * NewLoginActivityInjector stores as validatePresenter. get draws a DataManager from the provider
 * each time and constructs a new presenter through newInstance. create wraps a provider, and
 * newInstance accepts a DataManager directly and skips the provider.
 */
package com.talsazo.hrd.ui.loginValidateAuthLoginRequest;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginValidateAuthLoginRequestPresenter_Factory implements Factory<LoginValidateAuthLoginRequestPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public LoginValidateAuthLoginRequestPresenter_Factory(
      Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoginValidateAuthLoginRequestPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static LoginValidateAuthLoginRequestPresenter_Factory create(
      Provider<DataManager> dataManagerProvider) {
    return new LoginValidateAuthLoginRequestPresenter_Factory(dataManagerProvider);
  }

  public static LoginValidateAuthLoginRequestPresenter newInstance(DataManager dataManager) {
    return new LoginValidateAuthLoginRequestPresenter(dataManager);
  }
}
