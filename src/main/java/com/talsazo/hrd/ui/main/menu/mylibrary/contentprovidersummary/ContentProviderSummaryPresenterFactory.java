/*
 * Dagger factory that builds a ContentProviderSummaryPresenter from a DataManager. create wraps a
 * DataManager provider. Each get call asks that provider for a DataManager and passes it to
 * newInstance, so every call constructs a new presenter. newInstance can also be called directly
 * with an existing DataManager.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentProviderSummaryPresenterFactory implements Factory<ContentProviderSummaryPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public ContentProviderSummaryPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ContentProviderSummaryPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new ContentProviderSummaryPresenterFactory(dataManagerProvider);
    }

    public static ContentProviderSummaryPresenter newInstance(DataManager dataManager) {
        return new ContentProviderSummaryPresenter(dataManager);
    }

    @Override
    public ContentProviderSummaryPresenter get() {
        return newInstance(dataManagerProvider.get());
    }
}
