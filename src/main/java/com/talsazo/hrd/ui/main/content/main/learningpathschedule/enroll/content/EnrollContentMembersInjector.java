/*
 * Static setters that assign a LearningPathEnrollAdapter and a LearningPathSchedulePresenter to a
 * LearningPathEnrollFragment's adapter and presenter fields.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content;

public final class EnrollContentMembersInjector {
    public static void injectPresenter(LearningPathEnrollFragment instance, LearningPathEnrollAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectView(LearningPathEnrollFragment instance, LearningPathSchedulePresenter presenter) {
        instance.presenter = presenter;
    }
}
