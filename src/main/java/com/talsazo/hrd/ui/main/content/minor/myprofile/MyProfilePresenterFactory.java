/*
 * Supplies MyProfilePresenter objects for dependency injection. It holds a DataManager provider
 * and, on each get(), asks that provider for a DataManager and hands it to newInstance. Every call
 * therefore builds a new presenter.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfilePresenterFactory implements Factory<MyProfilePresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public MyProfilePresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MyProfilePresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new MyProfilePresenterFactory(dataManagerProvider);
    }

    public static MyProfilePresenter newInstance(DataManager dataManager) {
        return new MyProfilePresenter(dataManager);
    }

    @Override
    public MyProfilePresenter get() {
        // The provider is queried on every call, so whether presenters share one DataManager
        // depends on how that provider is scoped.
        return newInstance(this.dataManagerProvider.get());
    }
}
