/*
 * Sets the new-review activity's presenter and adapter; the adapter type
 * app.ui.review.ReviewAdapter2 is written out in full because it is not imported.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

public final class NewReviewMembersInjector {
  public NewReviewMembersInjector() {}

  public static void injectPresenter(NewReviewActivity instance, ReviewPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(NewReviewActivity instance, app.ui.review.ReviewAdapter2 adapter) {
    instance.adapter = adapter;
  }
}
