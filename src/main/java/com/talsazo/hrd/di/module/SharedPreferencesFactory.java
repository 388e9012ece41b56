package com.talsazo.hrd.di.module;

import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule component;

  public SharedPreferencesFactory(AppModule component) {
    this.component = component;
  }

  public static SharedPreferencesFactory create(AppModule component) {
    return new SharedPreferencesFactory(component);
  }

  public static SharedPreferences provideSharedPreferences(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.getPreferences());
  }

  @Override
  public SharedPreferences get() {
    // Holds no instance of its own: every get() asks the module for preferences again, through
    // Preconditions.checkNotNullFromProvides.
    return provideSharedPreferences(component);
  }
}
