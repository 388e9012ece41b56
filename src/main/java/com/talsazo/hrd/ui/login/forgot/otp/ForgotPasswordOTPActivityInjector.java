/*
 * Puts a ForgotPasswordOTPPresenter into ForgotPasswordOTPActivity's presenter field, which must
 * be accessible from this package.
 */
package com.talsazo.hrd.ui.login.forgot.otp;

// Field injection for ForgotPasswordOTPActivity.
public final class ForgotPasswordOTPActivityInjector {

    public static void injectPresenter(ForgotPasswordOTPActivity activity, ForgotPasswordOTPPresenter presenter) {
        activity.presenter = presenter;
    }

}
