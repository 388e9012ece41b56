/*
 * Static setters that write an ExamDetailPresenter and a PreExamDetailAdapter directly into the
 * fields of an ExamPreFragment.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.pre;

public final class PreExamMembersInjector {

    public static void setPresenter(ExamPreFragment fragment, ExamDetailPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setAdapter(ExamPreFragment fragment, PreExamDetailAdapter adapter) {
        fragment.adapter = adapter;
    }
}
