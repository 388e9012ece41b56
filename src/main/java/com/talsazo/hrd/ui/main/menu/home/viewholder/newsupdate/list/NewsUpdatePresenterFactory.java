/*
 * Dagger Factory that builds a NewsUpdateListPresenter from a DataManager Provider; create wraps a
 * Provider in a factory, and newInstance builds one from a ready DataManager.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsUpdatePresenterFactory implements Factory<NewsUpdateListPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public NewsUpdatePresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public NewsUpdateListPresenter get() {
        // Reads the provider on each call, so every get builds a separate presenter.
        return newInstance(dataManagerProvider.get());
    }

    public static NewsUpdatePresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new NewsUpdatePresenterFactory(dataManagerProvider);
    }

    public static NewsUpdateListPresenter newInstance(DataManager dataManager) {
        return new NewsUpdateListPresenter(dataManager);
    }
}
