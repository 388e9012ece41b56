package com.talsazo.hrd.ui.main.content.main.learningpath.list;

import com.talsazo.hrd.data.DataManager;

/**
 * Every get builds a new LearningPathListPresenter, and nothing is cached here.
 */
public final class LearningPathListPresenterFactory implements nj.c_2<LearningPathListPresenter> {
  private final wk.a_2<DataManager> dataManagerProvider;

  public LearningPathListPresenterFactory(wk.a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static LearningPathListPresenterFactory create(wk.a_2<DataManager> dataManagerProvider) {
    return new LearningPathListPresenterFactory(dataManagerProvider);
  }

  public static LearningPathListPresenter provide(DataManager dataManager) {
    return new LearningPathListPresenter(dataManager);
  }

  @Override
  public LearningPathListPresenter get() {
    // The provider is read on each call, not once when the factory is built.
    return provide(dataManagerProvider.get());
  }
}
