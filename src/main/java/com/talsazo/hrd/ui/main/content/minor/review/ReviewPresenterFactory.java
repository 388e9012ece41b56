/*
 * Creates CourseReviewPresenter objects, whereas NewReviewPresenterFactory in this package creates
 * ReviewPresenter; the names cross over, so choose the factory by the presenter type you need.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewPresenterFactory implements Factory<CourseReviewPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ReviewPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CourseReviewPresenter get() {
    // Each call pulls a DataManager from the provider and builds a new presenter.
    return newInstance(dataManagerProvider.get());
  }

  public static ReviewPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new ReviewPresenterFactory(dataManagerProvider);
  }

  public static CourseReviewPresenter newInstance(DataManager dataManager) {
    return new CourseReviewPresenter(dataManager);
  }
}
