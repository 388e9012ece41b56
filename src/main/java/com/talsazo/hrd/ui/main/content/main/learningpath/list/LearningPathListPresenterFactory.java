/*
 * Builds LearningPathListPresenter objects for Dagger: create wraps a DataManager provider, and
 * each get asks that provider for a DataManager and passes it to provide, which constructs the
 * presenter.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list;

import com.talsazo.hrd.data.DataManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class LearningPathListPresenterFactory implements Factory<LearningPathListPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public LearningPathListPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static LearningPathListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new LearningPathListPresenterFactory(dataManagerProvider);
  }

  public static LearningPathListPresenter provide(DataManager dataManager) {
    return new LearningPathListPresenter(dataManager);
  }

  @Override
  public LearningPathListPresenter get() {
    // No instance is cached, so two get calls give two distinct presenters even when the provider
    // returns the same DataManager.
    return provide(dataManagerProvider.get());
  }
}
