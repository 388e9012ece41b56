/*
 * Dagger factory for ObviLinFlashCardPresenter. create wraps a DataManager provider, and
 * newInstance builds a presenter straight from a DataManager for callers that have no provider.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() pulls a DataManager and returns a new ObviLinFlashCardPresenter, so nothing
 * is cached.
 */
public final class FlashCardDetailFactory implements Factory<ObviLinFlashCardPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public FlashCardDetailFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ObviLinFlashCardPresenter get() {
    // Each call asks the provider again, so whether presenters share a DataManager depends on the
    // provider's scope.
    return newInstance(dataManagerProvider.get());
  }

  public static FlashCardDetailFactory create(Provider<DataManager> dataManagerProvider) {
    return new FlashCardDetailFactory(dataManagerProvider);
  }

  public static ObviLinFlashCardPresenter newInstance(DataManager dataManager) {
    return new ObviLinFlashCardPresenter(dataManager);
  }
}
