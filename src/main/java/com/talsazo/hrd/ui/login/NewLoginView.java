package com.talsazo.hrd.ui.login;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.account.Profile;

import consent.ConsentDetail;

public interface NewLoginView extends MvpView {
    void showToast(String result);

    void showLoading6();

    void hideLoading4();

    void showErrorMessage(String errorMessage);

    void showUsernameError(String s);

    void showProfile(Profile profile);

    /**
     * The success flag, username and message arrive together in one call.
     */
    void showLoginResult(boolean success, String username, String message);

    void onSocialLogin(ConsentDetail userInfo, String provider);


}
