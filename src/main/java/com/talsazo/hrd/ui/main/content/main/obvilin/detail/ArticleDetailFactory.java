package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get() pulls a DataManager and returns a new ObviLinDetailPresenter2, so nothing is
 * cached.
 */
public final class ArticleDetailFactory implements c_2<ObviLinDetailPresenter2> {
  private final a_2<DataManager> dataManagerProvider;

  public ArticleDetailFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ObviLinDetailPresenter2 get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ArticleDetailFactory create(a_2<DataManager> dataManagerProvider) {
    return new ArticleDetailFactory(dataManagerProvider);
  }

  public static ObviLinDetailPresenter2 newInstance(DataManager dataManager) {
    return new ObviLinDetailPresenter2(dataManager);
  }
}
