package app.injection;

import com.talsazo.hrd.data.DataManager;

import injection.ApplicationComponent;

/**
 * Provides the app-wide {@link DataManager}.
 */
public interface AppComponent extends ApplicationComponent {
    /**
     * Callers reach the app-wide DataManager only through this method, which DaggerAppComponent
     * implements.
     */
    public DataManager getDataManager();
}
