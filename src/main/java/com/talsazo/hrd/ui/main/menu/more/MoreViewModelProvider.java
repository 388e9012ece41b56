/*
 * Dagger factory that builds a MorePresenter: get() pulls a DataManager from the injected provider
 * and hands it to provideViewModel, which constructs a new presenter on every call, so this
 * factory itself caches nothing.
 */
package com.talsazo.hrd.ui.main.menu.more;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModelProvider implements Factory<MorePresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public MoreViewModelProvider(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MoreViewModelProvider create(Provider<DataManager> dataManagerProvider) {
        return new MoreViewModelProvider(dataManagerProvider);
    }

    public static MorePresenter provideViewModel(DataManager dataManager) {
        return new MorePresenter(dataManager);
    }

    @Override
    public MorePresenter get() {
        // The DataManager is looked up on each call; whether it is shared depends on the
        // provider's scope.
        return provideViewModel(dataManagerProvider.get());
    }
}
