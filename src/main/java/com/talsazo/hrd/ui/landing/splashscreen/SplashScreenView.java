/*
 * Contract that the splash screen implements: show a version update, route to home or login, hide
 * loading and show errors. DefaultImpls lets a caller invoke startLoginActivity with its argument
 * left out.
 */
package com.talsazo.hrd.ui.landing.splashscreen;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.version.Version;

public interface SplashScreenView extends MvpView {
    void showVersionUpdate(Version version);

    void navigateToHome();

    void navigateToLogin();



    void hideLoadingIndicator();

    void showError(String errorMessage);

    void startLoginActivity(String versionUpdate);

    final class DefaultImpls {
        // Applies the default argument of startLoginActivity when bit 0 of the mask is set.
        public static void startLoginActivity(SplashScreenView view, String versionUpdate, int mask, Object handler) {
            // A non-null handler marks a super call, which this helper rejects instead of
            // forwarding.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startLoginActivity");
            } else {
                // Example: with mask 1 the caller omitted versionUpdate, so null is passed on;
                // with mask 0 the caller's value is kept.
                if ((mask & 1) != 0) {
                    versionUpdate = null;
                }
                view.startLoginActivity(versionUpdate);
            }
        }
    }
}
