/*
 * Assigns a LearningPathPresenter to a LearningPathScheduleDetailActivity's presenter field, with
 * no checks on either argument.
 */
package app.learningpath2;

import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity;

public final class ScheduleDetailActivityInjector
{
    public static void injectPresenter(LearningPathScheduleDetailActivity instance, LearningPathPresenter presenter)
    {
        instance.presenter = presenter;
    }
}
