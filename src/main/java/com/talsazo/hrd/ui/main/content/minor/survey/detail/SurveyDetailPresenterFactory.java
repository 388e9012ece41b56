/*
 * Supplies SurveyDetailPresenter objects built on a DataManager; create wraps a provider for later
 * lookups, while newInstance builds a presenter at once from a DataManager already in hand.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyDetailPresenterFactory implements Factory<SurveyDetailPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public SurveyDetailPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SurveyDetailPresenter get() {
    // The provider is consulted only here, when a presenter is requested, not when the factory is
    // made.
    return newInstance(dataManagerProvider.get());
  }

  public static SurveyDetailPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new SurveyDetailPresenterFactory(dataManagerProvider);
  }

  public static SurveyDetailPresenter newInstance(DataManager dataManager) {
    return new SurveyDetailPresenter(dataManager);
  }
}
