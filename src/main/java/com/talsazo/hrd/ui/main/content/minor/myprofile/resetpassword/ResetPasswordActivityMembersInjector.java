/*
 * Static setter that writes a reset-password presenter straight into the activity's presenter
 * field, which therefore cannot be private.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword;

public final class ResetPasswordActivityMembersInjector {
    public static void injectPresenter(ResetPasswordActivity resetPasswordActivity, ResetPasswordPresenter resetPasswordPresenter) {
        resetPasswordActivity.presenter = resetPasswordPresenter;
    }
}
