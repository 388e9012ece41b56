/*
 * Callbacks a news update list screen implements: receive a DataManager, set up its toolbar, hide
 * loading, and render a BaseResponseList of updates.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface NewsUpdateListView extends MvpView {
    void attachDataManager(DataManager dataManager);

    void hideLoading();

    void setupToolbar();

    void showNewsUpdates(BaseResponseList baseResponse);
}
