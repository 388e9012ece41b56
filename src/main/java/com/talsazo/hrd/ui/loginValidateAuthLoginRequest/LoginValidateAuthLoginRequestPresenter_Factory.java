package com.talsazo.hrd.ui.loginValidateAuthLoginRequest;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Provides the validatePresenter that NewLoginActivityInjector sets; each get() creates a new
 * instance from the provider's current DataManager, and none is cached.
 */
public final class LoginValidateAuthLoginRequestPresenter_Factory implements c_2<LoginValidateAuthLoginRequestPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public LoginValidateAuthLoginRequestPresenter_Factory(
      a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoginValidateAuthLoginRequestPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static LoginValidateAuthLoginRequestPresenter_Factory create(
      a_2<DataManager> dataManagerProvider) {
    return new LoginValidateAuthLoginRequestPresenter_Factory(dataManagerProvider);
  }

  public static LoginValidateAuthLoginRequestPresenter newInstance(DataManager dataManager) {
    return new LoginValidateAuthLoginRequestPresenter(dataManager);
  }
}
