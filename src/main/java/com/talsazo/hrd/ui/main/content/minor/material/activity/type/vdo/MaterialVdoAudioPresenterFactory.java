package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

public final class MaterialVdoAudioPresenterFactory implements c_2<VideoMaterialPresenter> {

  private final a_2<DataManager> dataManager;

  public MaterialVdoAudioPresenterFactory(a_2<DataManager> provider) {
    dataManager = provider;
  }

  public static MaterialVdoAudioPresenterFactory create(a_2<DataManager> provider) {
    return new MaterialVdoAudioPresenterFactory(provider);
  }

  /**
   * Builds the presenter straight from a data manager; get below does the same after reading the
   * provider.
   */
  public static VideoMaterialPresenter newInstance(DataManager dataManager) {
    return new VideoMaterialPresenter(dataManager);
  }

  @Override
  public VideoMaterialPresenter get() {
    return newInstance(dataManager.get());
  }
}
