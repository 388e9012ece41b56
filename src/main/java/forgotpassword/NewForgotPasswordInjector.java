/*
 * Assigns a ForgotPasswordPresenter to the presenter field of NewForgotPasswordActivity, the same
 * presenter type ForgotPasswordInjector sets on its own activity.
 */
package forgotpassword;

import com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity;

public final class NewForgotPasswordInjector {
    public static void injectPresenter(NewForgotPasswordActivity activity, ForgotPasswordPresenter presenter) {
        activity.presenter = presenter;
    }
}
