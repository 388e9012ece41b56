package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get() pulls a DataManager and returns a new ObviLinFlashCardPresenter, so nothing
 * is cached.
 */
public final class FlashCardDetailFactory implements c_2<ObviLinFlashCardPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public FlashCardDetailFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ObviLinFlashCardPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static FlashCardDetailFactory create(a_2<DataManager> dataManagerProvider) {
    return new FlashCardDetailFactory(dataManagerProvider);
  }

  public static ObviLinFlashCardPresenter newInstance(DataManager dataManager) {
    return new ObviLinFlashCardPresenter(dataManager);
  }
}
