/*
 * Dagger Factory that builds a LearningProgramListPresenter from a DataManager Provider; create
 * wraps a Provider in a factory, and newInstance builds a presenter from a ready DataManager.
 */
package com.talsazo.hrd.ui.main.learningprogram.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LearningProgramPresenterFactory implements Factory<LearningProgramListPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public LearningProgramPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public LearningProgramListPresenter get() {
        // Reads the provider on each call, so each get returns a newly built presenter.
        return newInstance(dataManagerProvider.get());
    }

    public static LearningProgramPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new LearningProgramPresenterFactory(dataManagerProvider);
    }

    public static LearningProgramListPresenter newInstance(DataManager dataManager) {
        return new LearningProgramListPresenter(dataManager);
    }
}
