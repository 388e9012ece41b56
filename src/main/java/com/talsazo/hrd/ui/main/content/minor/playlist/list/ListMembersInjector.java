/*
 * Sets the list fragment's presenter and adapter fields directly from the objects passed in, so
 * those fields must be reachable from this package and not private.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list;

public final class ListMembersInjector {
  public ListMembersInjector() {}

  public static void injectPresenter(PlaylistListFragment instance,
      LearningPlaylistPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(PlaylistListFragment instance,
      LearningPlaylistAdapter adapter) {
    instance.adapter = adapter;
  }
}
