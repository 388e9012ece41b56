package com.talsazo.hrd.ui.main.content.minor.form.enroll.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The class is named EnrollList but supplies GarlaZoListPresenter. Each get returns a new one
 * built from the provider's DataManager.
 */
public final class EnrollListPresenterFactory implements Factory<GarlaZoListPresenter> {

    private final Provider<DataManager> dataManagerProvider;

    public EnrollListPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static EnrollListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new EnrollListPresenterFactory(dataManagerProvider);
    }

    public static GarlaZoListPresenter newInstance(DataManager dataManager) {
        return new GarlaZoListPresenter(dataManager);
    }

    @Override
    public GarlaZoListPresenter get() {
        return newInstance(dataManagerProvider.get());
    }
}
