/*
 * Callbacks for adding content to a playlist: start and stop an adding progress indicator, show a
 * content setting, and show playlists from a raw response list.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting;

public interface AddToPlaylistView extends MvpView {
    void hideAddingProgress();

    void showContentSetting(PlaylistContentSetting contentSetting);

    void showAddingProgress();

    void showPlaylistList(BaseResponseList value);
}
