/*
 * Creates ExamListPresenter objects for Dagger. get() obtains a DataManager from the stored
 * provider and forwards it through newInstance to the presenter constructor.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamListPresenterFactory implements Factory<ExamListPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public ExamListPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamListPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    /**
     * Static creation lets a caller wrap any Provider of DataManager without naming the
     * constructor.
     */
    public static ExamListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new ExamListPresenterFactory(dataManagerProvider);
    }

    public static ExamListPresenter newInstance(DataManager dataManager) {
        return new ExamListPresenter(dataManager);
    }
}
