package app.content.home;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.activity.Activity;
import com.talsazo.hrd.data.model.response.success.category.Category;
import com.talsazo.hrd.data.model.response.success.classes.Classes;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.exam.Exam;
import com.talsazo.hrd.data.model.response.success.highlight.Highlight;
import com.talsazo.hrd.data.model.response.success.instructor.Instructor;
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath;
import com.talsazo.hrd.data.model.response.success.live.Live;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider;
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen;
import com.talsazo.hrd.data.model.response.success.survey.Survey;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen contract for a content provider's home: the provider, its highlights, instructors and
 * one list per content type.
 */
public interface ContentHomeView extends MvpView {

    void setDataManager(DataManager dataManager);

    void showContentProvider(ContentProvider contentProvider, List<Highlight> highlights,
                             ArrayList<Instructor> instructors, List<Course> courses,
                             List<Classes> classes, List<Survey> surveys, List<Exam> exams,
                             List<LearningPath> learningPaths, List<Activity> activities,
                             List<Live> lives, List<ObviLin> materials, List<SolvoFen> publicLearnings,
                             List<Category> categories);
}
