package com.talsazo.hrd.di.module;

import com.talsazo.hrd.data.remote.Services;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ServicesFactory implements Factory<Services> {
  private final AppModule module;

  public ServicesFactory(AppModule module) {
    this.module = module;
  }

  public static ServicesFactory create(AppModule module) {
    return new ServicesFactory(module);
  }

  public static Services provideServices(AppModule module) {
    // Holds no instance of its own: every get() calls the module's createServices again, through
    // Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createServices());
  }

  @Override
  public Services get() {
    return provideServices(module);
  }
}
