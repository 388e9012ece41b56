package com.talsazo.hrd.ui.main.content.main.course.list;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Every get() call produces a distinct CourseListPresenter. Nothing here reuses an earlier
 * instance or caches the DataManager.
 */
public final class CourseListPresenterFactory implements c_2<CourseListPresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public CourseListPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CourseListPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static CourseListPresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new CourseListPresenterFactory(dataManagerProvider);
    }

    public static CourseListPresenter newInstance(DataManager dataManager) {
        return new CourseListPresenter(dataManager);
    }
}
