/*
 * Static setters for OnboardActivity's adapter and presenter fields.
 */
package app.onboard;

import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity;

public final class OnboardActivityInjectors {
    /**
     * Despite its name, this stores the OnboardAdapter; the presenter is set by
     * injectOnboardSession.
     */
    public static void injectOnboardPresenter(OnboardActivity onboardActivity, OnboardAdapter onboardAdapter) {
        onboardActivity.adapter = onboardAdapter;
    }

    public static void injectOnboardSession(OnboardActivity onboardActivity, OnboardPresenter onboardPresenter) {
        onboardActivity.presenter = onboardPresenter;
    }
}
