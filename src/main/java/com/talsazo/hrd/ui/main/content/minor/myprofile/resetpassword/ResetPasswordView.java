/*
 * Single callback a reset-password screen implements to be told the password was reset.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword;

import com.talsazo.hrd.base.mvp.MvpView;

public interface ResetPasswordView extends MvpView {
    void onPasswordReset();
}
