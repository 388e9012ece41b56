package app.component;

import com.talsazo.hrd.BaseApplication;

import dagger.android.AndroidInjector;

/**
 * The dagger-android component of the application; {@link MainComponent} is its implementation.
 */
public interface AppComponent extends AndroidInjector<BaseApplication> {

  /**
   * Builds the component around the application instance.
   */
  interface Builder extends AndroidInjector.Factory<BaseApplication> {
    @Override
    AppComponent create(BaseApplication application);
  }
}
