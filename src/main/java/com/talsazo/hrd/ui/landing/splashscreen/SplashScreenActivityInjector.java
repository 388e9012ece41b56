/*
 * Sets SplashScreenActivity's presenter field from outside that class, so the field must be
 * non-private and visible within this package.
 */
package com.talsazo.hrd.ui.landing.splashscreen;

// Field injection for SplashScreenActivity.
public final class SplashScreenActivityInjector {

    public static void injectPresenter(SplashScreenActivity activity, SplashScreenPresenter presenter) {
        activity.presenter = presenter;
    }

}
