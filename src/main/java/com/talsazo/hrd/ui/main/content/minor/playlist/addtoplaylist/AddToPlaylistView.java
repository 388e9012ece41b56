package com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting;

public interface AddToPlaylistView extends MvpView {
    void hideListLoading();

    void showContentSetting(PlaylistContentSetting contentSetting);

    void showListLoading();

    /**
     * The list comes as a BaseResponseList, the same type the other playlist views take.
     */
    void showPlaylistList(BaseResponseList value);
}
