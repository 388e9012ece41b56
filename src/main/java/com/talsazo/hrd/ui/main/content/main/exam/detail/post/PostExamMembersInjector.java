/*
 * Static setters that write a presenter and a PostExamDetailAdapter directly into the matching
 * fields of an ExamDetailPostFragment.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.post;

public final class PostExamMembersInjector {

    public static void setPresenter(ExamDetailPostFragment fragment, ExamDetailPostPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setAdapter(ExamDetailPostFragment fragment, PostExamDetailAdapter adapter) {
        fragment.adapter = adapter;
    }
}
