/*
 * Declares the three callbacks a SolvoFen list view adds to MvpView: toolbar setup, receiving a
 * DataManager and showing a BaseResponseList.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface SolvoFenListView extends MvpView {

    void initToolbar();

    void setDataManager(DataManager dataManager);

    void showList(BaseResponseList eventList);
}
