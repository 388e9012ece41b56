/*
 * Wires the share-to-learn activity with its presenter and two adapters of different types:
 * ShareAccountAdapter from this package and AccountShareAdapter from the createplaylist package.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.sharetolearn;

import com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.AccountShareAdapter;

public final class ShareToLearnMembersInjector {
  public ShareToLearnMembersInjector() {}

  public static void injectPresenter(ShareToLearnActivity instance,
      ShareToLearnPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets selectedAccountToShareAdapter to the given ShareAccountAdapter.
   */
  public static void injectHelper(ShareToLearnActivity instance,
      ShareAccountAdapter adapter) {
    instance.selectedAccountToShareAdapter = adapter;
  }

  public static void injectAdapter(ShareToLearnActivity instance,
      AccountShareAdapter adapter) {
    // Keep the two adapters apart: AccountShareAdapter fills playlistSelectAccountToShareAdapter,
    // whereas ShareAccountAdapter fills selectedAccountToShareAdapter.
    instance.playlistSelectAccountToShareAdapter = adapter;
  }
}
