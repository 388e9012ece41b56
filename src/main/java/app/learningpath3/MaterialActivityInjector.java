/*
 * Writes three collaborators into a MaterialActivity's fields: a LearningAdapter, a
 * LearningPathPresenter and a MaterialFileListener. Each method sets exactly one field, so they
 * can run in any order. None of them checks for null or builds anything itself.
 */
package app.learningpath3;

import app.learning2.LearningAdapter;
import com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;

public final class MaterialActivityInjector
{
    public static void injectAdapter(MaterialActivity instance, LearningAdapter adapter)
    {
        instance.adapter = adapter;
    }

    public static void injectPresenter(MaterialActivity instance, LearningPathPresenter presenter)
    {
        instance.presenter = presenter;
    }

    public static void injectPresenterFile(MaterialActivity instance, MaterialFileListener presenterFile)
    {
        instance.presenterFile = presenterFile;
    }
}
