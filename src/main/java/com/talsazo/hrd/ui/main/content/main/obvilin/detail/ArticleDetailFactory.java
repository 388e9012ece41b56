/*
 * Dagger factory that builds ObviLinDetailPresenter2 from a DataManager provider. create wraps a
 * provider, and newInstance builds a presenter directly from a DataManager without one.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() pulls a DataManager and returns a new ObviLinDetailPresenter2, so nothing is
 * cached.
 */
public final class ArticleDetailFactory implements Factory<ObviLinDetailPresenter2> {
  private final Provider<DataManager> dataManagerProvider;

  public ArticleDetailFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ObviLinDetailPresenter2 get() {
    // Asks the provider again on each get(), so the provider's scope decides whether presenters
    // share one DataManager.
    return newInstance(dataManagerProvider.get());
  }

  public static ArticleDetailFactory create(Provider<DataManager> dataManagerProvider) {
    return new ArticleDetailFactory(dataManagerProvider);
  }

  public static ObviLinDetailPresenter2 newInstance(DataManager dataManager) {
    return new ObviLinDetailPresenter2(dataManager);
  }
}
