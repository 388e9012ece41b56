/*
 * Display and paging calls that a playlist list screen exposes: first-page and further-page
 * results both arrive as a BaseResponseList, and loadNextPage takes the page number to request.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface PlaylistListView extends MvpView {

    void showPlaylists(BaseResponseList baseResponseList);

    void showMorePlaylists(BaseResponseList baseResponseList);

    void setupViews();

    void loadPlaylists();

    void loadNextPage(int page);

    void removeLoadingItem();

}
