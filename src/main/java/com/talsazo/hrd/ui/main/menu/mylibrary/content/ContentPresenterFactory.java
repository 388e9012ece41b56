package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;
import wk.a_2;

public final class ContentPresenterFactory implements c_2<LibraryContentPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public ContentPresenterFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LibraryContentPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ContentPresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new ContentPresenterFactory(dataManagerProvider);
  }

  public static LibraryContentPresenter newInstance(DataManager dataManager) {
    return new LibraryContentPresenter(dataManager);
  }
}
