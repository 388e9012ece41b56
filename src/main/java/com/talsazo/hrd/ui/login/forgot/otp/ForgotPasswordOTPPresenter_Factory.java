/*
 * Dagger Factory for ForgotPasswordOTPPresenter. get reads the DataManager provider on every call
 * and builds a new presenter with newInstance, so repeated get calls give distinct presenters.
 * create wraps a provider, and newInstance takes a DataManager directly and skips the provider.
 */
package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordOTPPresenter_Factory implements Factory<ForgotPasswordOTPPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ForgotPasswordOTPPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ForgotPasswordOTPPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ForgotPasswordOTPPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new ForgotPasswordOTPPresenter_Factory(dataManagerProvider);
  }

  public static ForgotPasswordOTPPresenter newInstance(DataManager dataManager) {
    return new ForgotPasswordOTPPresenter(dataManager);
  }
}
