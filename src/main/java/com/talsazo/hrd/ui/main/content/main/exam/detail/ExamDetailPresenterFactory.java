package com.talsazo.hrd.ui.main.content.main.exam.detail;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get() builds a fresh presenter from whatever dataManagerProvider returns at that call;
 * nothing is cached here.
 */
public final class ExamDetailPresenterFactory implements c_2<ExamDetailPresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public ExamDetailPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamDetailPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static ExamDetailPresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new ExamDetailPresenterFactory(dataManagerProvider);
    }

    public static ExamDetailPresenter newInstance(DataManager dataManager) {
        return new ExamDetailPresenter(dataManager);
    }
}
