package com.talsazo.hrd.ui.main.content.main.live.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

/**
 * Callbacks the live list presenter makes on its fragment, plus the fragment's own paging steps.
 */
public interface LiveListView extends MvpView {

    void setDataManager(DataManager dataManager);

    /** Sets up the toolbar with the list's title. */
    void initToolbar();

    void showList(BaseResponseList response);

    void loadData();

    void loadMore(int newPage);

    void removeLoadingItem();

    void initPresenterData();
}
