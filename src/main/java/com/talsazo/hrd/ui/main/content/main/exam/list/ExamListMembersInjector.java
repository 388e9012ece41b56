/*
 * Static setters that assign a presenter and an ExamListAdapter directly to the non-private fields
 * of an ExamListFragment.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list;

public final class ExamListMembersInjector {

    public static void setPresenter(ExamListFragment fragment, ExamListPresenter presenter) {
        fragment.presenter = presenter;
    }


    public static void setAdapter(ExamListFragment fragment, ExamListAdapter adapter) {
        fragment.adapter = adapter;
    }
}
