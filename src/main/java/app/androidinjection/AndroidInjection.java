/*
 * Injects an Activity through its Application. inject requires a non-null activity whose
 * application implements this package's HasAndroidInjector. dispatchInjection then asks the
 * application for its injector, rejects a null one and calls inject on the activity.
 */
package app.androidinjection;

import android.app.Activity;
import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

public final class AndroidInjection {
    public static void inject(Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        // The test is against app.androidinjection.HasAndroidInjector, so an application that
        // implements only dagger.android.HasAndroidInjector ends at the exception below.
        if (application instanceof HasAndroidInjector) {
            dispatchInjection(activity, (HasAndroidInjector) application);
            return;
        }
        throw new RuntimeException(String.format("%s does not implement %s", new Object[]{application.getClass().getCanonicalName(), HasAndroidInjector.class.getCanonicalName()}));
    }

    private static void dispatchInjection(Object target, HasAndroidInjector hasAndroidInjector) {
        AndroidInjector<Object> androidInjector = hasAndroidInjector.androidInjector();
        Preconditions.checkNotNull(androidInjector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        androidInjector.inject(target);
    }
}
