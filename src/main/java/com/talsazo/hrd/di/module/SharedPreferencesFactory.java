package com.talsazo.hrd.di.module;

import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements nj.c_2<SharedPreferences> {
  private final AppModule component;

  public SharedPreferencesFactory(AppModule component) {
    this.component = component;
  }

  public static SharedPreferencesFactory create(AppModule component) {
    return new SharedPreferencesFactory(component);
  }

  public static SharedPreferences provideSharedPreferences(AppModule component) {
    return nj.e_2.f(component.getPreferences());
  }

  @Override
  public SharedPreferences get() {
    // Holds no instance of its own: every get() asks the module for preferences again, through
    // nj.e_2.f.
    return provideSharedPreferences(component);
  }
}
