package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Supplies the presenter type that both OTP activities inject; each get() creates a new one from
 * the provider's current DataManager.
 */
public final class ForgotPasswordOTPPresenter_Factory implements c_2<ForgotPasswordOTPPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public ForgotPasswordOTPPresenter_Factory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ForgotPasswordOTPPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ForgotPasswordOTPPresenter_Factory create(a_2<DataManager> dataManagerProvider) {
    return new ForgotPasswordOTPPresenter_Factory(dataManagerProvider);
  }

  public static ForgotPasswordOTPPresenter newInstance(DataManager dataManager) {
    return new ForgotPasswordOTPPresenter(dataManager);
  }
}
