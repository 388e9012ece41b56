package com.talsazo.hrd.ui.main.content.minor.discussion;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * This builds a new DiscussionPresenter on each get, taking the DataManager from the provider at
 * that moment.
 */
public final class DiscussionPresenterFactory implements c_2<DiscussionPresenter> {

    private final a_2<DataManager> dataManagerProvider;

    public DiscussionPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static DiscussionPresenterFactory create(a_2<DataManager> dataManagerProvider) {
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
