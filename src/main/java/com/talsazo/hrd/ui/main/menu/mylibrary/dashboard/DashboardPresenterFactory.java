package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

/**
 * Builds dashboard presenters from a DataManager provider; create() just calls the constructor.
 */
public final class DashboardPresenterFactory implements c_2<MyLibraryDashboardPresenter> {
    private final wk.a_2<DataManager> dataManagerProvider;

    public DashboardPresenterFactory(wk.a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static DashboardPresenterFactory create(wk.a_2<DataManager> dataManagerProvider) {
        return new DashboardPresenterFactory(dataManagerProvider);
    }

    public static MyLibraryDashboardPresenter newInstance(DataManager dataManager) {
        return new MyLibraryDashboardPresenter(dataManager);
    }

    @Override
    public MyLibraryDashboardPresenter get() {
        // Each get() returns a fresh presenter; nothing is cached between calls.
        return newInstance(dataManagerProvider.get());
    }
}
