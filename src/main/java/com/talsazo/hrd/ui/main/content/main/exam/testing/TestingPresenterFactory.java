package com.talsazo.hrd.ui.main.content.main.exam.testing;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Every get() reads the provider again and builds a new ExamTestPresenter, so nothing is cached
 * here.
 */
public final class TestingPresenterFactory implements c_2<ExamTestPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public TestingPresenterFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ExamTestPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static TestingPresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new TestingPresenterFactory(dataManagerProvider);
  }

  public static ExamTestPresenter newInstance(DataManager dataManager) {
    return new ExamTestPresenter(dataManager);
  }
}
