/*
 * Contract for showing separate validation messages for the email field and the password field.
 */
package com.talsazo.hrd.ui.login;

import com.talsazo.hrd.base.mvp.MvpView;

public interface LoginView extends MvpView {
    void showEmailError(String message);
    void showPasswordError(String message);
}
