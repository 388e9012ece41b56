package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Every get() builds a new presenter. Nothing is cached here.
 */
public final class NewsUpdatePresenterFactory implements c_2<NewsUpdateListPresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public NewsUpdatePresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public NewsUpdateListPresenter get() {
        // The provider is asked for a DataManager on each get(), not once at construction.
        return newInstance(dataManagerProvider.get());
    }

    public static NewsUpdatePresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new NewsUpdatePresenterFactory(dataManagerProvider);
    }

    /**
     * For callers that already hold a DataManager. This path skips the provider.
     */
    public static NewsUpdateListPresenter newInstance(DataManager dataManager) {
        return new NewsUpdateListPresenter(dataManager);
    }
}
