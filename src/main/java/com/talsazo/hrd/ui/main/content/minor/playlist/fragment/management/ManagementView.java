/*
 * Callbacks for playlist management: toggle an item's checked state, update one item's content
 * setting, show contents, playlists, a playlist detail or a text message.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist;
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting;

public interface ManagementView extends MvpView {
    void setItemChecked(int position, boolean isOn);

    void showContents(BaseResponseList value);

    void showMessage(String value);

    void showPlaylistDetail(Playlist playlist);

    void showPlaylists(BaseResponseList value);

    void updateContentSetting(int position, PlaylistContentSetting setting);
}
