/*
 * Assigns a LoginPresenter2 and a LoginValidateAuthLoginRequestPresenter, which lives in another
 * package, into NewLoginActivity's fields. Each method sets one field only, and both fields must
 * be visible within this package.
 */
package com.talsazo.hrd.ui.login;

import com.talsazo.hrd.ui.loginValidateAuthLoginRequest.LoginValidateAuthLoginRequestPresenter;

// Field injection for NewLoginActivity.
public final class NewLoginActivityInjector {

    public static void injectPresenter2(NewLoginActivity activity, LoginPresenter2 presenter) {
        activity.presenter2 = presenter;
    }

    public static void injectValidatePresenter(NewLoginActivity activity, LoginValidateAuthLoginRequestPresenter presenter) {
        activity.validatePresenter = presenter;
    }

}
