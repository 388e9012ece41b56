/*
 * Static setters that write an AddToPlaylistPresenter and an AddToPlaylistAdapter straight into
 * the selection activity's presenter and adapter fields; injectHelper is the one that sets the
 * adapter.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist;

public final class SelectPlaylistActivityMembersInjector {
    public static void injectPresenter(SelectPlaylistActivity selectPlaylistActivity, AddToPlaylistPresenter addToPlaylistPresenter) {
        selectPlaylistActivity.presenter = addToPlaylistPresenter;
    }

    public static void injectHelper(SelectPlaylistActivity selectPlaylistActivity, AddToPlaylistAdapter addToPlaylistAdapter) {
        selectPlaylistActivity.adapter = addToPlaylistAdapter;
    }
}
