/*
 * Dagger factory for ObviLinListPresenter: create stores a DataManager provider, and get pulls a
 * DataManager from it and hands it to provide, which calls the presenter's constructor.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get builds a new ObviLinListPresenter, and nothing is cached here.
 */
public final class MaterialListPresenterFactory implements Factory<ObviLinListPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public MaterialListPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MaterialListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new MaterialListPresenterFactory(dataManagerProvider);
    }

    /**
     * Static, so a caller with a DataManager in hand can build the presenter without a provider.
     */
    public static ObviLinListPresenter provide(DataManager dataManager) {
        return new ObviLinListPresenter(dataManager);
    }

    @Override
    public ObviLinListPresenter get() {
        // The DataManager is fetched from the provider at each call, not once at construction.
        return provide(dataManagerProvider.get());
    }
}
