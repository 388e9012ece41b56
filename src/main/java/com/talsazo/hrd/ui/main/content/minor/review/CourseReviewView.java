package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.course.Course;

public interface CourseReviewView extends MvpView {

    void attachDataManager(DataManager dataManager);

    void showLoading();

    void showEnrollBottom();

    /**
     * The Course and the BaseResponseList named full arrive in one call.
     */
    void showCourseReviews(Course data, BaseResponseList full);

    void hideLoading();

    void showCourseBottom();

    void showToolbar();

    /** Requests the current page of reviews (course or learning path). */
    void fetchReviews();

    /** Takes the loading placeholder row out again once a page has arrived. */
    void removePendingItem();

    /** Appends the loading placeholder and requests the given page. */
    void loadMore(int page);

    /** Shows the bottom enrol/waitlist bar according to the course's enrol condition. */
    void checkEnrollmentStatus();
}
