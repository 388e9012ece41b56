/*
 * Contract for the course list screen, through which its presenter supplies a DataManager, shows
 * list loading and delivers course results.
 */
package com.talsazo.hrd.ui.main.content.main.course.list;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface CourseListView extends MvpView {

    void setDataManager(DataManager dataManager);

    void showCourses(BaseResponseList response);

    void showListLoading();
}
