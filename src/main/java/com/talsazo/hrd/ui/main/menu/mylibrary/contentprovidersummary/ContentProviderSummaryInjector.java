/*
 * Sets dependencies directly on a ContentProviderSummaryFragment's fields: injectViewModel stores
 * the given adapter in its adapter field, and injectPresenter stores the presenter.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary;

public final class ContentProviderSummaryInjector {
    public static void injectViewModel(ContentProviderSummaryFragment fragment,
                                       ContentProviderSummaryAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void injectPresenter(ContentProviderSummaryFragment fragment,
                                       ContentProviderSummaryPresenter presenter) {
        fragment.presenter = presenter;
    }
}
