/*
 * Supplies DiscussionPresenter through Dagger's Factory interface. get pulls a DataManager from
 * the stored provider and passes it to newInstance, so each call yields a separate presenter.
 * create and the constructor do nothing but keep the provider.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscussionPresenterFactory implements Factory<DiscussionPresenter> {

    private final Provider<DataManager> dataManagerProvider;

    public DiscussionPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static DiscussionPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new DiscussionPresenterFactory(dataManagerProvider);
    }

    public static DiscussionPresenter newInstance(DataManager dataManager) {
        return new DiscussionPresenter(dataManager);
    }

    @Override
    public DiscussionPresenter get() {
        return newInstance(dataManagerProvider.get());
    }
}
