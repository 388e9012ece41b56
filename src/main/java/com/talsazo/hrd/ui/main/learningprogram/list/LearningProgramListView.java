/*
 * Callbacks a learning program list screen implements: receive a DataManager, show its toolbar
 * title, hide loading, and render a BaseResponseList.
 */
package com.talsazo.hrd.ui.main.learningprogram.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface LearningProgramListView extends MvpView {
    void attachDataManager(DataManager dataManager);

    void hideLoading();

    void showToolbarTitle();

    void showLearningPrograms(BaseResponseList baseResponse);
}
