/*
 * Supplies SolvoFenListPresenter through Dagger's Factory interface. Each get asks the stored
 * provider for a DataManager and passes it to newInstance, which constructs a new presenter.
 * Nothing is reused between calls, and newInstance also works without a provider.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SolvoFenListPresenterFactory implements Factory<SolvoFenListPresenter> {

    private final Provider<DataManager> dataManagerProvider;

    public SolvoFenListPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static SolvoFenListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new SolvoFenListPresenterFactory(dataManagerProvider);
    }

    public static SolvoFenListPresenter newInstance(DataManager dataManager) {
        return new SolvoFenListPresenter(dataManager);
    }

    @Override
    public SolvoFenListPresenter get() {
        return newInstance(dataManagerProvider.get());
    }
}
