/*
 * Static setters that put an adapter and a presenter into a LearningPathListFragment's fields, and
 * each call replaces what the field held.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list;

public final class LearningPathListMembersInjector {
    public static void injectPresenter(LearningPathListFragment instance, LearningPathListAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectView(LearningPathListFragment instance, LearningPathListPresenter presenter) {
        instance.presenter = presenter;
    }
}
