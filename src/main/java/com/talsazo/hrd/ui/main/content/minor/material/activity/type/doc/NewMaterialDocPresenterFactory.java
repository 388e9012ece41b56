package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Builds a ObviLinPresenter, not the ContentPresenter the doc factory makes. Get creates
 * a fresh one per call from the provider.
 */
public final class NewMaterialDocPresenterFactory implements c_2<ObviLinPresenter> {

  private final a_2<DataManager> dataManager;

  public NewMaterialDocPresenterFactory(a_2<DataManager> provider) {
    dataManager = provider;
  }

  public static NewMaterialDocPresenterFactory create(a_2<DataManager> provider) {
    return new NewMaterialDocPresenterFactory(provider);
  }

  public static ObviLinPresenter newInstance(DataManager dataManager) {
    return new ObviLinPresenter(dataManager);
  }

  @Override
  public ObviLinPresenter get() {
    return newInstance(dataManager.get());
  }
}
