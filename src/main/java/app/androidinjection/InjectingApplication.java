/*
 * Application base class that injects itself at most once and then serves the resulting
 * DispatchingAndroidInjector. Subclasses supply applicationInjector, and both onCreate and
 * androidInjector go through ensureAndroidInjector, so a caller asking before onCreate still gets
 * an injected instance.
 */
package app.androidinjection;

import android.app.Application;

import com.google.errorprone.annotations.ForOverride;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public abstract class InjectingApplication extends Application implements HasAndroidInjector {
    /**
     * Volatile so the unlocked first check sees a value fully written by another thread; null
     * means injection has not run yet.
     */
    volatile DispatchingAndroidInjector<Object> androidInjector;

    @ForOverride
    protected abstract AndroidInjector<? extends InjectingApplication> applicationInjector();

    // Injects this application once; the injector is expected to set androidInjector.
    private void ensureAndroidInjector() {
        if (this.androidInjector == null) {
            synchronized (this) {
                if (this.androidInjector == null) {
                    ((AndroidInjector) applicationInjector()).inject(this);
                    // If inject returned without writing the field, the app stops here instead of
                    // handing out null.
                    if (this.androidInjector == null) {
                        throw new IllegalStateException("The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication");
                    }
                }
            }
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        ensureAndroidInjector();
        return this.androidInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureAndroidInjector();
    }
}
