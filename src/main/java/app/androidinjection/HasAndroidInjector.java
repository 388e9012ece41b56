/*
 * Subtype of Dagger's HasAndroidInjector that AndroidInjection requires of the application.
 */
package app.androidinjection;

import dagger.android.AndroidInjector;

public interface HasAndroidInjector extends dagger.android.HasAndroidInjector {
    AndroidInjector<Object> androidInjector();
}
