package com.talsazo.hrd.ui.main.content.main.solvofen.list;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * get resolves the DataManager and builds a new presenter on every call; nothing here is cached.
 */
public final class SolvoFenListPresenterFactory implements c_2<SolvoFenListPresenter> {

    private final a_2<DataManager> dataManagerProvider;

    public SolvoFenListPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static SolvoFenListPresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new SolvoFenListPresenterFactory(dataManagerProvider);
    }

    /**
     * This is the static path for callers that already hold a DataManager, bypassing the provider.
     */
    public static SolvoFenListPresenter newInstance(DataManager dataManager) {
        return new SolvoFenListPresenter(dataManager);
    }

    @Override
    public SolvoFenListPresenter get() {
        return newInstance(dataManagerProvider.get());
    }
}
