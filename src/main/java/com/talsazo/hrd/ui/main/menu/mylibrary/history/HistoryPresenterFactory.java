package com.talsazo.hrd.ui.main.menu.mylibrary.history;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get() builds a new presenter, and nothing is cached, so two calls give two instances.
 */
public final class HistoryPresenterFactory implements c_2<LearningHistoryPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public HistoryPresenterFactory(a_2<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static HistoryPresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new HistoryPresenterFactory(dataManagerProvider);
  }

  public static LearningHistoryPresenter providePresenter(DataManager dataManager) {
    return new LearningHistoryPresenter(dataManager);
  }

  @Override public LearningHistoryPresenter get() {
    // A DataManager is asked for again on every call.
    return providePresenter(dataManagerProvider.get());
  }
}
