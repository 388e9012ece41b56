/*
 * Builds a LearningPlaylistPresenter from a DataManager in one of two ways: through an instance
 * that holds a DataManager provider, or through the static newInstance when the caller already has
 * a DataManager.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListPresenterFactory implements Factory<LearningPlaylistPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ListPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LearningPlaylistPresenter get() {
    // Asks the provider on every call, so each get returns a new presenter; whether those
    // presenters share one DataManager depends on the provider.
    return newInstance(dataManagerProvider.get());
  }

  public static ListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new ListPresenterFactory(dataManagerProvider);
  }

  public static LearningPlaylistPresenter newInstance(DataManager dataManager) {
    return new LearningPlaylistPresenter(dataManager);
  }
}
