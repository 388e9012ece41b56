package com.talsazo.hrd.di.module;

import com.talsazo.hrd.data.remote.Services;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ServicesFactory implements Factory<Services> {
  private final AppModule component;

  public ServicesFactory(AppModule component) {
    this.component = component;
  }

  public static ServicesFactory create(AppModule component) {
    return new ServicesFactory(component);
  }

  public static Services provideServices(AppModule component) {
    // Holds no instance of its own: every get() calls the module's createServices again, through
    // Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(component.createServices());
  }

  @Override
  public Services get() {
    return provideServices(component);
  }
}
