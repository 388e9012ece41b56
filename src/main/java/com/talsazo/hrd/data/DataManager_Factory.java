package com.talsazo.hrd.data;

import com.talsazo.hrd.data.remote.Services;

import nj.c_2;

import wk.a_2;

/**
 * Builds a DataManager from two providers and keeps no instance, so each get() call creates a new
 * one.
 */
public final class DataManager_Factory implements c_2<DataManager> {
  private final a_2<Services> mServicesProvider;

  private final a_2<SharedPrefsHelper> mSharedPrefsHelperProvider;

  public DataManager_Factory(a_2<Services> mServicesProvider,
      a_2<SharedPrefsHelper> mSharedPrefsHelperProvider) {
    this.mServicesProvider = mServicesProvider;
    this.mSharedPrefsHelperProvider = mSharedPrefsHelperProvider;
  }

  @Override
  public DataManager get() {
    // Services is fetched before SharedPrefsHelper, in the constructor's parameter order.
    return newInstance(mServicesProvider.get(), mSharedPrefsHelperProvider.get());
  }

  public static DataManager_Factory create(a_2<Services> mServicesProvider,
      a_2<SharedPrefsHelper> mSharedPrefsHelperProvider) {
    return new DataManager_Factory(mServicesProvider, mSharedPrefsHelperProvider);
  }

  /**
   * Constructs directly from ready dependencies without going through the providers.
   */
  public static DataManager newInstance(Services mServices,
      SharedPrefsHelper mSharedPrefsHelper) {
    return new DataManager(mServices, mSharedPrefsHelper);
  }
}
