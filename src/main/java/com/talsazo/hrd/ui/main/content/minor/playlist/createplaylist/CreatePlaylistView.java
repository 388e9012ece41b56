/*
 * Callbacks for creating or editing a playlist: loading on and off, a name error, a generic create
 * error, group and settings lists, and the created or updated playlist.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist;

public interface CreatePlaylistView extends MvpView {
    void hideCreateLoading();

    void showCreateError();

    void showCreatedPlaylist(Playlist playlist);

    void showGroups(BaseResponseList value);

    void showCreateLoading();

    void showNameError();

    void showSettings(BaseResponseList value);

    void showUpdatedPlaylist(Playlist playlist);
}
