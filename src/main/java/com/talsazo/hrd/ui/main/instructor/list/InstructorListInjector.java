/*
 * Fills an InstructorListFragment's adapter and presenter fields from outside; each static method
 * sets one field.
 */
package com.talsazo.hrd.ui.main.instructor.list;

public final class InstructorListInjector {
    public static void injectAdapter(InstructorListFragment fragment, InstructorListAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectPresenter(InstructorListFragment fragment, InstructorListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
