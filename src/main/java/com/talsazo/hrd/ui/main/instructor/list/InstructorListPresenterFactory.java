/*
 * Dagger Factory that builds an InstructorListPresenter from a DataManager Provider. create wraps
 * a Provider in a factory, and newInstance builds a presenter directly from a ready DataManager.
 */
package com.talsazo.hrd.ui.main.instructor.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InstructorListPresenterFactory implements Factory<InstructorListPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public InstructorListPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public InstructorListPresenter get() {
        // Reads the DataManager from the provider on each call and builds a new presenter with it.
        return newInstance(dataManagerProvider.get());
    }

    public static InstructorListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new InstructorListPresenterFactory(dataManagerProvider);
    }

    public static InstructorListPresenter newInstance(DataManager dataManager) {
        return new InstructorListPresenter(dataManager);
    }
}
