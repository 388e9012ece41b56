/*
 * Fills the course review activity's presenter, adapter and file listener fields.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;

public final class ReviewMembersInjector {
  public ReviewMembersInjector() {}

  public static void injectPresenter(ReviewActivity instance, CourseReviewPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ReviewActivity instance, ReviewAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * The MaterialFileListener goes into the field presenterFile; it is a listener type from the
   * material file package, not the CourseReviewPresenter set above.
   */
  public static void injectListener(ReviewActivity instance, MaterialFileListener listener) {
    instance.presenterFile = listener;
  }
}
