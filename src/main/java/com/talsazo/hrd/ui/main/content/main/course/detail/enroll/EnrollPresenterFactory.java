package com.talsazo.hrd.ui.main.content.main.course.detail.enroll;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * newInstance skips the provider and takes a DataManager directly. get() instead fetches one from
 * dataManagerProvider on every call.
 */
public final class EnrollPresenterFactory implements c_2<CourseEnrollDetailPresenter> {
    private final a_2<DataManager> dataManagerProvider;

    public EnrollPresenterFactory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CourseEnrollDetailPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static EnrollPresenterFactory create(a_2<DataManager> dataManagerProvider) {
        return new EnrollPresenterFactory(dataManagerProvider);
    }

    public static CourseEnrollDetailPresenter newInstance(DataManager dataManager) {
        return new CourseEnrollDetailPresenter(dataManager);
    }
}
