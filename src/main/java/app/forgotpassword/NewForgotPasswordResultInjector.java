/*
 * Does the same single-field presenter assignment as the other result injector, but targets
 * NewForgotPasswordResultActivity with the same ForgotPasswordPresenter type.
 */
package app.forgotpassword;

import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity;

public final class NewForgotPasswordResultInjector {
  public static void injectPresenter(NewForgotPasswordResultActivity instance,
      ForgotPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
