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

/**
 * Instances come only from Builder.build(), because the constructor is private.
 */
public final class DaggerAppComponent implements AppComponent {
  private wk.a_2<SharedPreferences> sharedPreferencesProvider;

  private wk.a_2<Services> servicesProvider;

  private wk.a_2<SharedPrefsHelper> sharedPrefsHelperProvider;

  private wk.a_2<DataManager> dataManagerProvider;

  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider is built from fields assigned above it. Moving a line below
   * one that uses it would pass a still-null field into that factory.
   */
  private void initialize(final AppModule appModuleParam) {
    this.sharedPreferencesProvider = nj.b_2.a(SharedPreferencesFactory.create(appModuleParam));
    this.servicesProvider = nj.b_2.a(ServicesFactory.create(appModuleParam));
    this.sharedPrefsHelperProvider = SharedPrefsHelper_Factory.create(sharedPreferencesProvider);
    // DataManager depends on both the services provider and the shared-prefs helper provider, so
    // this assignment must stay last.
    this.dataManagerProvider = nj.b_2.a(DataManager_Factory.create(servicesProvider, sharedPrefsHelperProvider));
  }

  @Override
  public DataManager getDataManager() {
    // Every call goes through the provider assigned in initialize. Whether the same DataManager
    // comes back each time depends on that provider.
    return dataManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder setAppModule(AppModule appModuleParam) {
      this.appModule = nj.e_2.b(appModuleParam);
      return this;
    }

    public AppComponent build() {
      // build() runs this check on appModule before the constructor and initialize use it.
      nj.e_2.a(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
