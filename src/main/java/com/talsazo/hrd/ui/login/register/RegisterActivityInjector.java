/*
 * Sets two fields on RegisterActivity, the QuestionAdapter and the RegisterPresenter, one per
 * method. The calls touch different fields, so their order does not matter.
 */
package com.talsazo.hrd.ui.login.register;

// Field injection for RegisterActivity.
public final class RegisterActivityInjector {

  public static void injectQuestionAdapter(RegisterActivity activity, QuestionAdapter adapter) {
    activity.adapter = adapter;
  }

  public static void injectPresenter(RegisterActivity activity, RegisterPresenter presenter) {
    activity.presenter = presenter;
  }

}
