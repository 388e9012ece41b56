/*
 * Dagger factory for MyLibraryDashboardPresenter. create wraps a DataManager provider, and
 * newInstance constructs the presenter from a single DataManager.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DashboardPresenterFactory implements Factory<MyLibraryDashboardPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public DashboardPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static DashboardPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new DashboardPresenterFactory(dataManagerProvider);
    }

    public static MyLibraryDashboardPresenter newInstance(DataManager dataManager) {
        return new MyLibraryDashboardPresenter(dataManager);
    }

    @Override
    public MyLibraryDashboardPresenter get() {
        // Fetches a DataManager from the provider on each call, so repeated get calls return
        // separate presenter instances.
        return newInstance(dataManagerProvider.get());
    }
}
