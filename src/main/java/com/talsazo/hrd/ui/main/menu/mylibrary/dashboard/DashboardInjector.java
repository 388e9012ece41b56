/*
 * Sets dependencies directly on a MyLibraryDashboardFragment's fields: injectViewModel stores the
 * given DashboardAdapter in its adapter field, and injectPresenter stores the presenter.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard;

public final class DashboardInjector {
    public static void injectViewModel(MyLibraryDashboardFragment fragment,
                                       DashboardAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectPresenter(MyLibraryDashboardFragment fragment,
                                       MyLibraryDashboardPresenter presenter) {
        fragment.presenter = presenter;
    }
}
