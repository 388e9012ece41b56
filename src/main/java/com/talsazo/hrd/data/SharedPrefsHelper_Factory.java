package com.talsazo.hrd.data;

import android.content.SharedPreferences;

import nj.c_2;

import wk.a_2;

public final class SharedPrefsHelper_Factory implements c_2<SharedPrefsHelper> {
  private final a_2<SharedPreferences> sharedPreferencesProvider;

  public SharedPrefsHelper_Factory(a_2<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call builds a new SharedPrefsHelper from what the provider returns then; nothing is
   * cached.
   */
  @Override
  public SharedPrefsHelper get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static SharedPrefsHelper_Factory create(
      a_2<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPrefsHelper_Factory(sharedPreferencesProvider);
  }

  /**
   * Takes a SharedPreferences directly and bypasses the provider.
   */
  public static SharedPrefsHelper newInstance(SharedPreferences sharedPreferences) {
    return new SharedPrefsHelper(sharedPreferences);
  }
}
