/*
 * Contract that a learning-path list screen implements: it takes a DataManager, is asked to load
 * paths, and renders a list response.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface LearningPathListView extends MvpView {
    void attachData(DataManager dataManager);

    void loadPaths();

    void showList(BaseResponseList response);
}
