/*
 * Dagger factory that creates ExamDetailPresenter objects. get() fetches a DataManager from the
 * held provider and forwards it through newInstance to the constructor.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamDetailPresenterFactory implements Factory<ExamDetailPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public ExamDetailPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamDetailPresenter get() {
        // Each call builds a new presenter, so two injections receive separate instances unless
        // something outside this factory caches them.
        return newInstance(dataManagerProvider.get());
    }

    public static ExamDetailPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new ExamDetailPresenterFactory(dataManagerProvider);
    }

    public static ExamDetailPresenter newInstance(DataManager dataManager) {
        return new ExamDetailPresenter(dataManager);
    }
}
