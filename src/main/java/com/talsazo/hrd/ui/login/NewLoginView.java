/*
 * Callbacks for a login screen. They cover a toast, bad-request, inactive-user, generic and
 * username errors, display of the profile, the login outcome, and a social sign-in handoff that
 * carries a ConsentDetail and a provider string.
 */
package com.talsazo.hrd.ui.login;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.account.Profile;

import consent.ConsentDetail;

public interface NewLoginView extends MvpView {
    void showToast(String result);

    void onBadRequest();

    void showInactiveUserError();

    void showErrorMessage(String errorMessage);

    void showUsernameError(String s);

    void showProfile(Profile profile);

    /**
     * The remember flag, username and encrypted password arrive together in one call.
     */
    void showLoginResult(boolean isRemember, String username, String encryptedPassword);

    void onSocialLogin(ConsentDetail userInfo, String provider);


}
