/*
 * Sets NewForgotPasswordOTPActivity's presenter field to the same ForgotPasswordOTPPresenter type
 * that ForgotPasswordOTPActivity uses.
 */
package com.talsazo.hrd.ui.login.forgot.otp;

// Field injection for NewForgotPasswordOTPActivity.
public final class NewForgotPasswordOTPActivityInjector {

    public static void injectPresenter(NewForgotPasswordOTPActivity activity, ForgotPasswordOTPPresenter presenter) {
        activity.presenter = presenter;
    }

}
