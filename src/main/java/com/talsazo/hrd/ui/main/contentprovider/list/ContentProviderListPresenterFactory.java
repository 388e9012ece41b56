/*
 * Makes ContentProviderListPresenter objects from a DataManager, holding only a provider, so the
 * DataManager is looked up when a presenter is requested.
 */
package com.talsazo.hrd.ui.main.contentprovider.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentProviderListPresenterFactory implements Factory<ContentProviderListPresenter>
{
    private final Provider<DataManager> dataManagerProvider;

    public ContentProviderListPresenterFactory(Provider<DataManager> dataManagerProvider)
    {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ContentProviderListPresenter get()
    {
        // Each get call produces a new presenter; if the provider returns the same DataManager
        // every time, all of those presenters share it.
        return newInstance(dataManagerProvider.get());
    }

    public static ContentProviderListPresenterFactory create(Provider<DataManager> dataManagerProvider)
    {
        return new ContentProviderListPresenterFactory(dataManagerProvider);
    }

    /**
     * Static route for callers that already hold a DataManager; get goes through it too.
     */
    public static ContentProviderListPresenter newInstance(DataManager dataManager)
    {
        return new ContentProviderListPresenter(dataManager);
    }
}
