package com.talsazo.hrd.ui.main;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Named for Main but produces HomePresenter; each get() builds a new one, and none is cached.
 */
public final class MainPresenter_Factory implements c_2<HomePresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public MainPresenter_Factory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HomePresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static MainPresenter_Factory create(a_2<DataManager> dataManagerProvider) {
    return new MainPresenter_Factory(dataManagerProvider);
  }

  public static HomePresenter newInstance(DataManager dataManager) {
    return new HomePresenter(dataManager);
  }
}
