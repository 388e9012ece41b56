/*
 * Assigns a presenter to a CourseDetailActivity's presenter field, the field-injection step
 * performed once the activity exists.
 */
package app.coursedetail;

import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity;

public final class CourseDetailInjector {
    public static void injectPresenter(CourseDetailActivity instance, CourseDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
