package app.information;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage;
import com.talsazo.hrd.data.model.response.success.course.ReviewScore;

import java.util.ArrayList;

/**
 * Screen contract for a course's information page with its reviews. The presenter's display*
 * and hideContent calls come in while the screen sets itself up; the defaults below route them to
 * the screen's toolbar and bottom-bar steps (one bottom bar per kind of content shown).
 */
public interface InformationView extends MvpView {

    void showCourseReviews(Course course, ReviewScore reviewScore, ArrayList<ReviewMessage> reviewMessages);

    void displayDataManager(DataManager dataManager);

    void setToolbarTitle();

    void bindActivityBottom();

    void bindClassesBottom();

    void bindCourseBottom();

    void bindLearningPathBottom();

    void bindActivityWithIds();

    void showEmptyState();

    void hideEmptyState();

    default void displayReviewsLoaded() {
        setToolbarTitle();
    }

    default void displayRetry() {
        bindClassesBottom();
    }

    default void displayCourseReviewsEmpty() {
        bindCourseBottom();
    }

    default void displayReviewPostFailed() {
        bindLearningPathBottom();
    }

    default void hideContent() {
        bindActivityBottom();
    }

    default void displayEmptyState() {
        bindActivityWithIds();
    }
}
