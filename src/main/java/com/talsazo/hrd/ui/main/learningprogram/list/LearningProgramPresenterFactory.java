package com.talsazo.hrd.ui.main.learningprogram.list;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Every get() builds a new presenter. Nothing is cached here.
 */
public final class LearningProgramPresenterFactory implements c_2<LearningProgramListPresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public LearningProgramPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public LearningProgramListPresenter get() {
        // The provider is asked for a DataManager on each get(), not once at construction.
        return newInstance(dataManagerProvider.get());
    }

    public static LearningProgramPresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new LearningProgramPresenterFactory(dataManagerProvider);
    }

    /**
     * For callers that already hold a DataManager. This path skips the provider.
     */
    public static LearningProgramListPresenter newInstance(DataManager dataManager) {
        return new LearningProgramListPresenter(dataManager);
    }
}
