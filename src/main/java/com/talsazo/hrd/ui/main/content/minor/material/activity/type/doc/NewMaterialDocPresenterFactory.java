package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ObviLinPresenter, not the ContentPresenter the doc factory makes. Get creates
 * a fresh one per call from the provider.
 */
public final class NewMaterialDocPresenterFactory implements Factory<ObviLinPresenter> {

  private final Provider<DataManager> dataManager;

  public NewMaterialDocPresenterFactory(Provider<DataManager> provider) {
    dataManager = provider;
  }

  public static NewMaterialDocPresenterFactory create(Provider<DataManager> provider) {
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
