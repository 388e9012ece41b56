/*
 * Declares the callbacks a course detail screen offers its presenter: progress, retry and refresh
 * states, course content with criteria and competencies, checkpoints, messenger data, messages and
 * errors, and enrolment outcomes. Implementations receive their DataManager through
 * setDataManager.
 */
package app.coursedetail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse;
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint;
import com.talsazo.hrd.data.model.response.success.messenger.Messenger;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency;

import java.util.ArrayList;

public interface CourseDetailView extends MvpView {
    void openIdentificationPhoto();

    void setDataManager(DataManager manager);

    void hideProgressView();

    void onRefresh();

    void onRetry();

    void showCompleted();

    /**
     * Takes the same course id and form id pair that openForm receives.
     */
    void showProgress(int courseId, int formId);

    /**
     * Differs from showCourseInfo only by also carrying the equivalent response.
     */
    void showCourseDetail(Course course, Criteria criteria, ArrayList<NewCompetency> competencyArrayList, EquivalentResponse equivalentResponse);

    void showCourseInfo(Course course, Criteria criteria, ArrayList<NewCompetency> competencyArrayList);

    void showMessage(String message);

    void showError(String message);

    void showCheckpoint(Checkpoint checkpoint);

    void showMessenger(Messenger messenger);

    /** A 404 whose detail is "content_not_available". */
    void showContentNotAvailable(String detail);

    /** Enrolment answered 400. */
    void onEnrollBadRequest();

    /** The enrolment asks for its form first. */
    void openForm(int courseId, int formId);
}
