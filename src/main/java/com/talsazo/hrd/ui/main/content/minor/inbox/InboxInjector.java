/*
 * Writes the presenter and the adapter straight into the inbox activity's fields. The two calls
 * are independent and may run in either order.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox;

public final class InboxInjector {

  public static void injectPresenter(
    InboxActivity inboxActivity, InboxPresenter presenter)
  {
    inboxActivity.presenter = presenter;
  }

  public static void injectAdapter(
    InboxActivity inboxActivity, InboxAdapter adapter)
  {
    inboxActivity.adapter = adapter;
  }
}
