/*
 * Sets the content provider list fragment's presenter and adapter; the adapter is stored in the
 * field listAdapter rather than in one named adapter.
 */
package com.talsazo.hrd.ui.main.contentprovider.list;

public final class ContentProviderListMembersInjector
{
    public ContentProviderListMembersInjector()
    {
    }

    public static void injectPresenter(ContentProviderListFragment instance, ContentProviderListPresenter presenter)
    {
        instance.presenter = presenter;
    }

    public static void injectAdapter(ContentProviderListFragment instance, ContentProviderListAdapter adapter)
    {
        instance.listAdapter = adapter;
    }
}
