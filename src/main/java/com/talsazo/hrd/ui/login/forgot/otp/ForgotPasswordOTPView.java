/*
 * Contract for the OTP screen. The view receives a DataManager, prepares a progress dialog,
 * adjusts itself to its type, and reports resend, verify, error, navigation and password-reset
 * outcomes.
 */
package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

public interface ForgotPasswordOTPView extends MvpView {

    void attachDataManager(DataManager dataManager);

    void initProgressDialog();

    void updateViewForType();

    void onResendSuccess();

    void navigateToLogin();

    void showMessage(String s);

    void showOtpError();

    void onVerifySuccess();

    void showPasswordReset(String username, String email);

}
