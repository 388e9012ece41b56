/*
 * Calls that a content provider list screen exposes: results as a BaseResponseList, a DataManager
 * hand-off, a loading state and a toolbar title.
 */
package com.talsazo.hrd.ui.main.contentprovider.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface ContentProviderListView extends MvpView {
    void showContentProviders(BaseResponseList data);

    void attachDataManager(DataManager dataManager);

    void showLoading();

    /** The centred toolbar title, outside search mode. */
    void showToolbarTitle();
}
