package com.talsazo.hrd.di.module;

import com.talsazo.hrd.data.remote.Services;

public final class ServicesFactory implements nj.c_2<Services> {
  private final AppModule component;

  public ServicesFactory(AppModule component) {
    this.component = component;
  }

  public static ServicesFactory create(AppModule component) {
    return new ServicesFactory(component);
  }

  public static Services provideServices(AppModule component) {
    // Holds no instance of its own: every get() calls the module's createServices again, through
    // nj.e_2.f.
    return nj.e_2.f(component.createServices());
  }

  @Override
  public Services get() {
    return provideServices(component);
  }
}
