package com.talsazo.hrd.ui.main.content.main.exam.detail.post;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * get() always creates a new ExamDetailPostPresenter. Callers needing a shared presenter must keep
 * the instance themselves.
 */
public final class PostExamPresenterFactory implements c_2<ExamDetailPostPresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public PostExamPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamDetailPostPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static PostExamPresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new PostExamPresenterFactory(dataManagerProvider);
    }

    public static ExamDetailPostPresenter newInstance(DataManager dataManager) {
        return new ExamDetailPostPresenter(dataManager);
    }
}
