/*
 * Writes the DispatchingAndroidInjector into InjectingApplication's package-private field; that
 * write is what lets the post-inject null check in ensureAndroidInjector pass.
 */
package app.androidinjection;

import dagger.android.DispatchingAndroidInjector;

public final class InjectingApplicationInjector {
    public static void injectAndroidInjector(InjectingApplication injectingApplication, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        injectingApplication.androidInjector = dispatchingAndroidInjector;
    }
}
