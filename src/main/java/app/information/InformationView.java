package app.information;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage;
import com.talsazo.hrd.data.model.response.success.course.ReviewScore;

import java.util.ArrayList;

/**
 * Screen contract for a course's information page with its reviews.
 */
public interface InformationView extends MvpView {

    void showCourseReviews(Course course, ReviewScore reviewScore, ArrayList<ReviewMessage> reviewMessages);

    void hideContent();

    void displayEmptyState();

    void displayRetry();

    void displayCourseReviewsEmpty();

    void displayReviewPostFailed();

    void displayReviewsLoaded();

    void displayDataManager(DataManager dataManager);
}
