/*
 * Sets PrerequisiteActivity's fields by direct assignment: the adapter field to a
 * DependencyAdapter through injectTracker, and the presenter field to a DependencyPresenter
 * through injectPresenter.
 */
package app.prerequisite;

import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity;

public final class PrerequisiteInjector {
  public static void injectTracker(PrerequisiteActivity instance, DependencyAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(PrerequisiteActivity instance,
      DependencyPresenter presenter) {
    instance.presenter = presenter;
  }
}
