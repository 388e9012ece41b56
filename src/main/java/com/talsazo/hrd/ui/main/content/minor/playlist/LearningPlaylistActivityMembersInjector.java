/*
 * Static setter that assigns a PlaylistPresenter directly into the learning-playlist activity's
 * presenter field.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist;

public final class LearningPlaylistActivityMembersInjector {
    public static void injectPresenter(LearningPlaylistActivity learningPlaylistActivity, PlaylistPresenter playlistPresenter) {
        learningPlaylistActivity.presenter = playlistPresenter;
    }
}
