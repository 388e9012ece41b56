/*
 * Writes injected collaborators straight into a CourseEnrollFragment's fields: a detail presenter,
 * a list adapter and a MaterialFileListener.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;

public final class EnrollMembersInjector {

    public static void setPresenter(CourseEnrollFragment fragment, CourseEnrollDetailPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setAdapter(CourseEnrollFragment fragment, CourseEnrollAdapter adapter) {
        fragment.adapter = adapter;
    }

    /**
     * The file listener is stored in the field named presenterFile, so code that reads that field
     * receives this listener.
     */
    public static void setFileListener(CourseEnrollFragment fragment, MaterialFileListener fileListener) {
        fragment.presenterFile = fileListener;
    }
}
