package com.talsazo.hrd.ui.main.content.main.exam.list;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * newInstance takes a DataManager directly. get() instead pulls one from dataManagerProvider each
 * call and builds a new presenter.
 */
public final class ExamListPresenterFactory implements c_2<ExamListPresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public ExamListPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamListPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static ExamListPresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new ExamListPresenterFactory(dataManagerProvider);
    }

    public static ExamListPresenter newInstance(DataManager dataManager) {
        return new ExamListPresenter(dataManager);
    }
}
