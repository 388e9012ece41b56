/*
 * Assigns a SelectClassPresenter and a SelectClassAdapter to the class-selection activity; the
 * presenter goes into the field programPlaylistPresenter, not into a field named presenter.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.selectclass;

public final class SelectClassMembersInjector {
  public SelectClassMembersInjector() {}

  public static void injectPresenter(SelectClassInClassProgramPlaylistActivity instance,
      SelectClassPresenter presenter) {
    instance.programPlaylistPresenter = presenter;
  }

  public static void injectAdapter(SelectClassInClassProgramPlaylistActivity instance,
      SelectClassAdapter adapter) {
    instance.adapter = adapter;
  }
}
