/*
 * Contract for the exam list screen, covering data delivery, paging and toolbar setup between the
 * fragment and its presenter.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface ExamListView extends MvpView {

    void setDataManager(DataManager dataManager);

    void showExams(BaseResponseList response);

    /**
     * Empty default: implementers need not override it, and calls do nothing unless they do.
     */
    default void showListLoading() {}

    void startPresenter();

    void loadData();

    void loadNextPage(int nextPage);

    void removeLoadingItem();

    void showToolbarTitle();
}
