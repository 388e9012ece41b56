/*
 * Dagger factory for ExamTestPresenter: get() asks the DataManager provider for an instance on
 * every call and passes it to newInstance, which builds a new presenter, so no presenter is cached
 * here.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestingPresenterFactory implements Factory<ExamTestPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public TestingPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ExamTestPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static TestingPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new TestingPresenterFactory(dataManagerProvider);
  }

  /**
   * Static, so a presenter can be built from a DataManager without any provider.
   */
  public static ExamTestPresenter newInstance(DataManager dataManager) {
    return new ExamTestPresenter(dataManager);
  }
}
