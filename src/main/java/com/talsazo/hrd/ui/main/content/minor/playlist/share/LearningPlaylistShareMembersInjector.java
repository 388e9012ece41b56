/*
 * Writes a PlaylistSharePresenter straight into the share activity's presenter field; this
 * injector sets nothing else.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share;

public final class LearningPlaylistShareMembersInjector {
  public LearningPlaylistShareMembersInjector() {}

  public static void injectPresenter(LearningPlaylistShareActivity instance,
      PlaylistSharePresenter presenter) {
    instance.presenter = presenter;
  }
}
