/*
 * Static setters that write a presenter and two PlaylistContentAdapter instances into fields of
 * the playlist management fragment. Each setter writes its field directly.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management;

public final class ManagementFragmentMembersInjector {
    public static void injectPresenter(PlaylistManagementFragment playlistManagementFragment, PlaylistManagementPresenter playlistManagementPresenter) {
        playlistManagementFragment.presenter = playlistManagementPresenter;
    }

    public static void injectContentAdapter(PlaylistManagementFragment playlistManagementFragment, PlaylistContentAdapter playlistContentAdapter) {
        playlistManagementFragment.contentAdapter = playlistContentAdapter;
    }

    /**
     * Both adapter setters take the same type, and this one fills secondListAdapter. Mixing up the
     * two calls would silently swap which list each adapter backs.
     */
    public static void injectPlaylistAdapter(PlaylistManagementFragment playlistManagementFragment, PlaylistContentAdapter playlistContentAdapter) {
        playlistManagementFragment.secondListAdapter = playlistContentAdapter;
    }
}
