package com.talsazo.hrd.ui.main.content.main.exam.detail.pre;

import com.talsazo.hrd.data.DataManager;

/**
 * Each get() builds a fresh presenter from what dataManagerProvider returns at that call; nothing
 * is cached.
 */
public final class PreExamPresenterFactory implements nj.c_2<ExamPrePresenter> {
    private final wk.a_2<DataManager> dataManagerProvider;

    public PreExamPresenterFactory(wk.a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamPrePresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static PreExamPresenterFactory create(wk.a_2<DataManager> dataManagerProvider) {
        return new PreExamPresenterFactory(dataManagerProvider);
    }

    public static ExamPrePresenter newInstance(DataManager dataManager) {
        return new ExamPrePresenter(dataManager);
    }
}
