package com.talsazo.hrd.ui.login;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

public final class LoginPresenter_Factory implements c_2<LoginPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public LoginPresenter_Factory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Every get() builds a fresh LoginPresenter from the provider's current DataManager; no instance
   * is cached.
   */
  @Override
  public LoginPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static LoginPresenter_Factory create(a_2<DataManager> dataManagerProvider) {
    return new LoginPresenter_Factory(dataManagerProvider);
  }

  public static LoginPresenter newInstance(DataManager dataManager) {
    return new LoginPresenter(dataManager);
  }
}
