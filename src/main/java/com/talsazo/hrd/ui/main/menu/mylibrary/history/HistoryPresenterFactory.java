/*
 * Supplies LearningHistoryPresenter instances through Dagger's Factory interface, which is a
 * Provider. The factory keeps only the DataManager provider; get asks it for a DataManager each
 * time and hands it to providePresenter, so every get yields a fresh presenter.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPresenterFactory implements Factory<LearningHistoryPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public HistoryPresenterFactory(Provider<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static HistoryPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new HistoryPresenterFactory(dataManagerProvider);
  }

  public static LearningHistoryPresenter providePresenter(DataManager dataManager) {
    return new LearningHistoryPresenter(dataManager);
  }

  @Override public LearningHistoryPresenter get() {
    return providePresenter(dataManagerProvider.get());
  }
}
