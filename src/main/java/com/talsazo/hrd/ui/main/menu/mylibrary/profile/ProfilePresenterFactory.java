/*
 * Implements Dagger's Factory for MyLibraryProfilePresenter, holding nothing but a DataManager
 * provider. Each get call resolves that provider and routes the result through the static
 * providePresenter, which constructs a new presenter, so no instance is cached or shared between
 * calls.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.profile;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<MyLibraryProfilePresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ProfilePresenterFactory(Provider<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static ProfilePresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new ProfilePresenterFactory(dataManagerProvider);
  }

  public static MyLibraryProfilePresenter providePresenter(DataManager dataManager) {
    return new MyLibraryProfilePresenter(dataManager);
  }

  @Override public MyLibraryProfilePresenter get() {
    return providePresenter(dataManagerProvider.get());
  }
}
