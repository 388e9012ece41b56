/*
 * Calls that a class-selection screen exposes: class results arrive as a BaseResponseList, the
 * related playlist as a Playlist, and onClassSaved reports a completed save.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.selectclass;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist;

public interface SelectClassView extends MvpView {
    void showClasses(BaseResponseList data);

    void showPlaylist(Playlist data);

    void showLoading();

    void onClassSaved();

    void setupViews();
}
