/*
 * Fills a LearningProgramListFragment's adapter and presenter fields from outside; each static
 * method sets one field.
 */
package com.talsazo.hrd.ui.main.learningprogram.list;

public final class LearningProgramListInjector {
    public static void injectAdapter(LearningProgramListFragment fragment, LearningProgramListAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectPresenter(LearningProgramListFragment fragment, LearningProgramListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
