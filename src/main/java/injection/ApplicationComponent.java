package injection;

import com.talsazo.hrd.data.DataManager;

/**
 * The application-wide component the base screens hand to {@link app.injection.HrdComponent}:
 * it gives the one DataManager every presenter is built from. app.injection.DaggerAppComponent
 * builds it.
 */
public interface ApplicationComponent {
    DataManager getDataManager();
}
