/*
 * Callbacks an instructor list screen implements: receive a DataManager, set up its toolbar, hide
 * loading, and show a BaseResponseList of instructors.
 */
package com.talsazo.hrd.ui.main.instructor.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface InstructorListView extends MvpView {
    void attachDataManager(DataManager dataManager);

    void hideLoading();

    void setupToolbar();

    void showInstructors(BaseResponseList baseResponse);
}
