package com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

/**
 * Builds presenters from a DataManager provider; create() and the constructor are equivalent.
 */
public final class ContentProviderSummaryPresenterFactory implements c_2<ContentProviderSummaryPresenter> {
    private final wk.a_2<DataManager> dataManagerProvider;

    public ContentProviderSummaryPresenterFactory(wk.a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ContentProviderSummaryPresenterFactory create(wk.a_2<DataManager> dataManagerProvider) {
        return new ContentProviderSummaryPresenterFactory(dataManagerProvider);
    }

    public static ContentProviderSummaryPresenter newInstance(DataManager dataManager) {
        return new ContentProviderSummaryPresenter(dataManager);
    }

    @Override
    public ContentProviderSummaryPresenter get() {
        // Constructs a new presenter on every call; no instance is cached here.
        return newInstance(dataManagerProvider.get());
    }
}
