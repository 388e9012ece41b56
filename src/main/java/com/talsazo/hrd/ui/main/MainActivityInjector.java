/*
 * Stores a HomePresenter, the type that MainPresenter_Factory produces, in MainActivity's
 * presenter field.
 */
package com.talsazo.hrd.ui.main;

// Field injection for MainActivity.
public final class MainActivityInjector {

  public static void injectPresenter(MainActivity activity, HomePresenter presenter) {
    activity.presenter = presenter;
  }

}
