/*
 * Callbacks for a playlist screen: show one playlist with its list of groups, show an empty state,
 * or react to a change of public type.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist;
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup;

import java.util.ArrayList;

public interface PlaylistView extends MvpView {
    void onPublicTypeChanged();

    void showEmptyState();

    void showPlaylists(Playlist playlist, ArrayList<PlaylistGroup> groups);
}
