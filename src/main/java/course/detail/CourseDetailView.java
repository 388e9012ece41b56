package course.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage;
import com.talsazo.hrd.data.model.response.success.course.ReviewScore;

import java.util.ArrayList;

/**
 * Screen contract for a course detail: the course with its review score, reviews and related
 * content, the bottom enrol button and the DataManager.
 */
public interface CourseDetailView extends MvpView {

    void showCourseDetail(Course course, ReviewScore reviewScore, ArrayList<ReviewMessage> reviewMessages,
                          ArrayList<Object> relatedContent);

    /** Refreshes the bottom enrol button for the course on screen. */
    void onDataChanged();

    void onDataManagerReady(DataManager dataManager);
}
