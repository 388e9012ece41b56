/*
 * A Dagger Factory for ClassEnrollPresenter. create wraps a DataManager provider, and get() builds
 * a new presenter from the DataManager that provider returns. newInstance builds a presenter from
 * a DataManager directly, without going through a provider.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassesEnrollPresenterFactory implements Factory<ClassEnrollPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public ClassesEnrollPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ClassEnrollPresenter get() {
        // Each call asks the provider again and returns a new presenter, since nothing is cached.
        return newInstance(dataManagerProvider.get());
    }

    public static ClassesEnrollPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new ClassesEnrollPresenterFactory(dataManagerProvider);
    }

    public static ClassEnrollPresenter newInstance(DataManager dataManager) {
        return new ClassEnrollPresenter(dataManager);
    }
}
