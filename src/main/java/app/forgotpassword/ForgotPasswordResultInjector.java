/*
 * Stores the given ForgotPasswordPresenter directly in the activity's presenter field, so that
 * field must stay reachable from this package.
 */
package app.forgotpassword;

import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity;

public final class ForgotPasswordResultInjector {
  public static void injectPresenter(ForgotPasswordResultActivity instance,
      ForgotPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
