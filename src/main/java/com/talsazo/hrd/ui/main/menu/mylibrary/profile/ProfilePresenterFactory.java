package com.talsazo.hrd.ui.main.menu.mylibrary.profile;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Nothing is cached, so each get() returns a separate presenter instance.
 */
public final class ProfilePresenterFactory implements c_2<MyLibraryProfilePresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public ProfilePresenterFactory(a_2<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static ProfilePresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new ProfilePresenterFactory(dataManagerProvider);
  }

  /**
   * This is static, so a presenter can be built from a DataManager without a factory instance.
   */
  public static MyLibraryProfilePresenter providePresenter(DataManager dataManager) {
    return new MyLibraryProfilePresenter(dataManager);
  }

  @Override public MyLibraryProfilePresenter get() {
    return providePresenter(dataManagerProvider.get());
  }
}
