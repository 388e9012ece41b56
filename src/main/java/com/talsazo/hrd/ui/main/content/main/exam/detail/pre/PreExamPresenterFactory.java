/*
 * Dagger factory that returns ExamDetailPresenter objects for the pre-exam package. get() takes a
 * DataManager from the provider and builds a new presenter through newInstance.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.pre;

import com.talsazo.hrd.data.DataManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PreExamPresenterFactory implements Factory<ExamDetailPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public PreExamPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamDetailPresenter get() {
        // The provider is consulted again on each call rather than once at construction.
        return newInstance(dataManagerProvider.get());
    }

    public static PreExamPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new PreExamPresenterFactory(dataManagerProvider);
    }

    public static ExamDetailPresenter newInstance(DataManager dataManager) {
        return new ExamDetailPresenter(dataManager);
    }
}
