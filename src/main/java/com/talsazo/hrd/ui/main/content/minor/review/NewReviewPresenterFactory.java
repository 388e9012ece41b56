/*
 * Produces a ReviewPresenter for the new-review screen by passing one DataManager to its
 * constructor.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewReviewPresenterFactory implements Factory<ReviewPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public NewReviewPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ReviewPresenter get() {
    // Fetches a DataManager from the provider on each call, then delegates to newInstance, so both
    // routes build the presenter the same way.
    return newInstance(dataManagerProvider.get());
  }

  public static NewReviewPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new NewReviewPresenterFactory(dataManagerProvider);
  }

  public static ReviewPresenter newInstance(DataManager dataManager) {
    return new ReviewPresenter(dataManager);
  }
}
