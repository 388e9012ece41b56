package com.talsazo.hrd.ui.main.content.minor.form.enroll.list;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * The class is named EnrollList but supplies GarlaZoListPresenter. Each get returns a new one
 * built from the provider's DataManager.
 */
public final class EnrollListPresenterFactory implements c_2<GarlaZoListPresenter> {

    private final a_2<DataManager> dataManagerProvider;

    public EnrollListPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static EnrollListPresenterFactory create(a_2<DataManager> dataManagerProvider) {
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
