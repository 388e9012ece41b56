/*
 * Static setters that place a presenter and an adapter into a CourseListFragment by assigning its
 * non-private fields directly.
 */
package com.talsazo.hrd.ui.main.content.main.course.list;

public final class CourseListMembersInjector {

    public static void setPresenter(CourseListFragment fragment, CourseListPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setAdapter(CourseListFragment fragment, CourseListAdapter adapter) {
        fragment.adapter = adapter;
    }
}
