/*
 * Dagger factory that builds a DataManager from a Services and a SharedPrefsHelper. The two
 * providers are held until get is called, and each get call builds a new DataManager. The static
 * create wraps providers, and newInstance takes ready instances directly.
 */
package com.talsazo.hrd.data;

import com.talsazo.hrd.data.remote.Services;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<Services> mServicesProvider;

  private final Provider<SharedPrefsHelper> mSharedPrefsHelperProvider;

  public DataManager_Factory(Provider<Services> mServicesProvider,
      Provider<SharedPrefsHelper> mSharedPrefsHelperProvider) {
    this.mServicesProvider = mServicesProvider;
    this.mSharedPrefsHelperProvider = mSharedPrefsHelperProvider;
  }

  @Override
  public DataManager get() {
    // The providers are read in the order the constructor's arguments take them: Services first,
    // then the preferences helper.
    return newInstance(mServicesProvider.get(), mSharedPrefsHelperProvider.get());
  }

  public static DataManager_Factory create(Provider<Services> mServicesProvider,
      Provider<SharedPrefsHelper> mSharedPrefsHelperProvider) {
    return new DataManager_Factory(mServicesProvider, mSharedPrefsHelperProvider);
  }

  /**
   * Lets wiring code that already holds both objects skip the providers entirely.
   */
  public static DataManager newInstance(Services mServices,
      SharedPrefsHelper mSharedPrefsHelper) {
    return new DataManager(mServices, mSharedPrefsHelper);
  }
}
