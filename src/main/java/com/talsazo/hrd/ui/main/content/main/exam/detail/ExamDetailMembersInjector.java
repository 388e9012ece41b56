/*
 * Assigns the given ExamDetailPresenter directly to an ExamDetailActivity's presenter field.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail;

public final class ExamDetailMembersInjector {

    public static void setPresenter(ExamDetailActivity activity, ExamDetailPresenter presenter) {
        activity.presenter = presenter;
    }
}
