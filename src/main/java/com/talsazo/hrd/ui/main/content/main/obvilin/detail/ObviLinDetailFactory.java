package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get() pulls a DataManager and returns a new presenter, so nothing is cached.
 */
public final class ObviLinDetailFactory implements c_2<ObviLinDetailPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public ObviLinDetailFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ObviLinDetailPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ObviLinDetailFactory create(a_2<DataManager> dataManagerProvider) {
    return new ObviLinDetailFactory(dataManagerProvider);
  }

  public static ObviLinDetailPresenter newInstance(DataManager dataManager) {
    return new ObviLinDetailPresenter(dataManager);
  }
}
