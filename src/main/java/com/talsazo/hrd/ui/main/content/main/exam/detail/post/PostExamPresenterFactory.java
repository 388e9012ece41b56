/*
 * Produces ExamDetailPostPresenter objects for Dagger. get() reads a DataManager from the stored
 * provider and passes it through newInstance to the constructor.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.post;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostExamPresenterFactory implements Factory<ExamDetailPostPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public PostExamPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamDetailPostPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static PostExamPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new PostExamPresenterFactory(dataManagerProvider);
    }

    /**
     * Static builder shared by get() and by any caller that holds a DataManager directly, which
     * keeps construction in one place.
     */
    public static ExamDetailPostPresenter newInstance(DataManager dataManager) {
        return new ExamDetailPostPresenter(dataManager);
    }
}
