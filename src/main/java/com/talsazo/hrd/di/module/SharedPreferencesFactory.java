package com.talsazo.hrd.di.module;

import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public SharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static SharedPreferencesFactory create(AppModule module) {
    return new SharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.getPreferences());
  }

  @Override
  public SharedPreferences get() {
    // Holds no instance of its own: every get() asks the module for preferences again, through
    // Preconditions.checkNotNullFromProvides.
    return provideSharedPreferences(module);
  }
}
