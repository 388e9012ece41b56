/*
 * Callbacks for an ask-to-add list: show options, mark a selected position, set labels, load items
 * and further pages, and drop a pending request.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface AskToAddView extends MvpView {
    void showPlaylistOptions(BaseResponseList value);

    void showSelectedIndex(int position);

    void setLabels();

    void loadPlaylistItems();

    void loadMore(int nextPage);

    void removePendingRequest();
}
