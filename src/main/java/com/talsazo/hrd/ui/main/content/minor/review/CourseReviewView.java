package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.course.Course;

public interface CourseReviewView extends MvpView {

    void attachDataManager(DataManager dataManager);

    void showLoading();

    void showEmpty();

    /**
     * The Course and the BaseResponseList named full arrive in one call.
     */
    void showCourseReviews(Course data, BaseResponseList full);

    void hideLoading();

    void onShowProgress();

    void onShowEmptyState();
}
