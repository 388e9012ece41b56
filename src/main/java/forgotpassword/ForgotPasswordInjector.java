/*
 * Sets the presenter field on the forgot-password activity to a caller-supplied
 * ForgotPasswordPresenter.
 */
package forgotpassword;

import com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity;

public final class ForgotPasswordInjector {
    public static void injectPresenter(ForgotPasswordActivity activity, ForgotPasswordPresenter presenter) {
        activity.presenter = presenter;
    }
}
