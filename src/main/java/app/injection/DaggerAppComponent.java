/*
 * Builds the app-wide object graph from an AppModule and hands out its DataManager. The Builder
 * insists on a non-null module, and the private constructor wires every provider once in
 * initialize. getDataManager then reads from the finished graph. SharedPreferences, Services and
 * DataManager are wrapped in DoubleCheck, so each is created at most once per component and reused
 * on later calls.
 */
package app.injection;

import android.content.SharedPreferences;

import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.DataManager_Factory;
import com.talsazo.hrd.data.SharedPrefsHelper;
import com.talsazo.hrd.data.SharedPrefsHelper_Factory;
import com.talsazo.hrd.data.remote.Services;
import com.talsazo.hrd.di.module.AppModule;
import com.talsazo.hrd.di.module.ServicesFactory;
import com.talsazo.hrd.di.module.SharedPreferencesFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class DaggerAppComponent implements AppComponent {
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Services> servicesProvider;

  private Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private Provider<DataManager> dataManagerProvider;

  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam) {
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam));
    this.servicesProvider = DoubleCheck.provider(ServicesFactory.create(appModuleParam));
    // Not wrapped in DoubleCheck, so each get creates a new SharedPrefsHelper. This line must come
    // after sharedPreferencesProvider is assigned, because it captures that field's value at this
    // point.
    this.sharedPrefsHelperProvider = SharedPrefsHelper_Factory.create(sharedPreferencesProvider);
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(servicesProvider, sharedPrefsHelperProvider));
  }

  @Override
  public DataManager getDataManager() {
    return dataManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModuleParam) {
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when appModule was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
