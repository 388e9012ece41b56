/*
 * Builds StandaloneSurveyPresenter instances around a DataManager.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandaloneSurveyPresenterFactory implements Factory<StandaloneSurveyPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public StandaloneSurveyPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public StandaloneSurveyPresenter get() {
    // Reads the provider when a presenter is requested and hands the DataManager to newInstance,
    // the same path that direct callers use; the factory itself stores only the provider.
    return newInstance(dataManagerProvider.get());
  }

  public static StandaloneSurveyPresenterFactory create(
      Provider<DataManager> dataManagerProvider) {
    return new StandaloneSurveyPresenterFactory(dataManagerProvider);
  }

  public static StandaloneSurveyPresenter newInstance(DataManager dataManager) {
    return new StandaloneSurveyPresenter(dataManager);
  }
}
