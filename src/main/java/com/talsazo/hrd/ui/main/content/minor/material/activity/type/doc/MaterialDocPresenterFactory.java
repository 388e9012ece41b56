package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

public final class MaterialDocPresenterFactory implements c_2<ContentPresenter> {

  private final a_2<DataManager> dataManager;

  public MaterialDocPresenterFactory(a_2<DataManager> provider) {
    dataManager = provider;
  }

  public static MaterialDocPresenterFactory create(a_2<DataManager> provider) {
    return new MaterialDocPresenterFactory(provider);
  }

  public static ContentPresenter newInstance(DataManager dataManager) {
    return new ContentPresenter(dataManager);
  }

  /**
   * Each call creates a new presenter; the data manager is fetched from the provider every time,
   * not stored.
   */
  @Override
  public ContentPresenter get() {
    return newInstance(dataManager.get());
  }
}
