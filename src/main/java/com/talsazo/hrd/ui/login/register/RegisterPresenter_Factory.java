package com.talsazo.hrd.ui.login.register;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

public final class RegisterPresenter_Factory implements c_2<RegisterPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public RegisterPresenter_Factory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Each get() builds a new RegisterPresenter from the provider's current DataManager; no instance
   * is cached.
   */
  @Override
  public RegisterPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static RegisterPresenter_Factory create(a_2<DataManager> dataManagerProvider) {
    return new RegisterPresenter_Factory(dataManagerProvider);
  }

  public static RegisterPresenter newInstance(DataManager dataManager) {
    return new RegisterPresenter(dataManager);
  }
}
