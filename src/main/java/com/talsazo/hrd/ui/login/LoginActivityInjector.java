/*
 * Writes a LoginPresenter2 and a LoginPresenter straight into LoginActivity's fields. Each method
 * sets only its own field, so both must be called to fill both fields.
 */
package com.talsazo.hrd.ui.login;

// Field injection for LoginActivity.
public final class LoginActivityInjector {

    public static void injectPresenter2(LoginActivity activity, LoginPresenter2 presenter) {
        activity.presenter2 = presenter;
    }

    public static void injectPresenter(LoginActivity activity, LoginPresenter presenter) {
        activity.presenter = presenter;
    }

}
