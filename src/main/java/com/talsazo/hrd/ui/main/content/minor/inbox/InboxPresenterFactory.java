package com.talsazo.hrd.ui.main.content.minor.inbox;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

public final class InboxPresenterFactory implements c_2<InboxPresenter> {

  private final a_2<DataManager> dataManager;

  public InboxPresenterFactory(a_2<DataManager> provider) {
    dataManager = provider;
  }

  public static InboxPresenterFactory create(a_2<DataManager> provider) {
    return new InboxPresenterFactory(provider);
  }

  public static InboxPresenter newInstance(DataManager dataManager) {
    return new InboxPresenter(dataManager);
  }

  /**
   * Each call builds a new presenter, reading the data manager from the provider at that moment.
   */
  @Override
  public InboxPresenter get() {
    return newInstance(dataManager.get());
  }
}
