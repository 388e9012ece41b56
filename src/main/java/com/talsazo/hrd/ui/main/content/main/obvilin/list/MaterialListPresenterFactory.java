package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

/**
 * Every get builds a new ObviLinListPresenter, and nothing is cached here.
 */
public final class MaterialListPresenterFactory implements c_2<ObviLinListPresenter> {
    private final wk.a_2<DataManager> dataManagerProvider;

    public MaterialListPresenterFactory(wk.a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MaterialListPresenterFactory create(wk.a_2<DataManager> dataManagerProvider) {
        return new MaterialListPresenterFactory(dataManagerProvider);
    }

    public static ObviLinListPresenter provide(DataManager dataManager) {
        return new ObviLinListPresenter(dataManager);
    }

    @Override
    public ObviLinListPresenter get() {
        // The provider is read on each call, so each presenter gets the DataManager it returns at
        // that moment.
        return provide(dataManagerProvider.get());
    }
}
