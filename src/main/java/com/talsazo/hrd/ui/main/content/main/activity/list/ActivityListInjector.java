/*
 * Writes a given adapter or presenter straight into an ActivityListFragment's fields, so those
 * fields cannot be private.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list;

public final class ActivityListInjector {

  public static void injectAdapter(ActivityListFragment instance, ActivityListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(ActivityListFragment instance, ActivityListPresenter presenter) {
    instance.presenter = presenter;
  }
}
