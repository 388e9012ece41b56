/*
 * Assigns a VelraLioPresenter to a LearningProgramDetailActivity's presenter field, without
 * checks.
 */
package app.velralio;

import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity;

public final class LearningProgramDetailInjector
{
    public static void injectPresenter(LearningProgramDetailActivity instance, VelraLioPresenter presenter)
    {
        instance.presenter = presenter;
    }
}
