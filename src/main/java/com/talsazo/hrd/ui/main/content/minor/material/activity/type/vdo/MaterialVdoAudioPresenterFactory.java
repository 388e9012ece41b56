/*
 * Dagger factory for VideoMaterialPresenter. get reads a DataManager from the stored provider each
 * time and wraps it in a new presenter, so repeated calls never share an instance, and newInstance
 * builds one from a DataManager given directly.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaterialVdoAudioPresenterFactory implements Factory<VideoMaterialPresenter> {

  private final Provider<DataManager> dataManager;

  public MaterialVdoAudioPresenterFactory(Provider<DataManager> provider) {
    dataManager = provider;
  }

  public static MaterialVdoAudioPresenterFactory create(Provider<DataManager> provider) {
    return new MaterialVdoAudioPresenterFactory(provider);
  }

  public static VideoMaterialPresenter newInstance(DataManager dataManager) {
    return new VideoMaterialPresenter(dataManager);
  }

  @Override
  public VideoMaterialPresenter get() {
    return newInstance(dataManager.get());
  }
}
