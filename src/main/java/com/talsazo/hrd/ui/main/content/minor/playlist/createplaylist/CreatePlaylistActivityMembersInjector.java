/*
 * Static setters that write a presenter and two adapters into fields of the create-playlist
 * activity. Each writes its field directly, so none of these fields can be private.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist;

public final class CreatePlaylistActivityMembersInjector {
    public static void injectPresenter(CreatePlaylistActivity createPlaylistActivity, CreatePlaylistPresenter createPlaylistPresenter) {
        createPlaylistActivity.presenter = createPlaylistPresenter;
    }

    public static void injectTemplateAdapter(CreatePlaylistActivity createPlaylistActivity, PlaylistTemplateAdapter playlistTemplateAdapter) {
        createPlaylistActivity.playlistTemplateAdapter = playlistTemplateAdapter;
    }

    /**
     * The AccountShareAdapter is stored in the field named playlistSelectAccountToShareAdapter,
     * not in a field matching this method's name.
     */
    public static void injectAccountShareAdapter(CreatePlaylistActivity createPlaylistActivity, AccountShareAdapter accountShareAdapter) {
        createPlaylistActivity.playlistSelectAccountToShareAdapter = accountShareAdapter;
    }
}
