/*
 * Calls that a playlist sharing screen exposes: the playlist, its collaborators, loading and empty
 * states, and a finished share.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate;
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist;

import java.util.List;

public interface SharePlaylistView extends MvpView {

    void showPlaylist(Playlist data);

    void showLoading();

    /**
     * The Integer total is passed separately from the list, so the count shown need not match the
     * list's size.
     */
    void showCollaborators(List<Collaborate> data, Integer total);

    void hideLoading();

    void showEmpty();

    void showShareSuccess();

    void hideSuggestionProgress();

    void closeWithResult();
}
