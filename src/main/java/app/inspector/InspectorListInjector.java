/*
 * Members injector for InspectorListActivity: injectPresenter stores the given InstructorAdapter
 * in the activity's adapter field, and injectAdapter stores the InstructorPresenter in its
 * presenter field.
 */
package app.inspector;

import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity;

public final class InspectorListInjector {
    public static void injectPresenter(InspectorListActivity instance, InstructorAdapter session) {
        instance.adapter = session;
    }

    public static void injectAdapter(InspectorListActivity instance, InstructorPresenter repository) {
        instance.presenter = repository;
    }
}
