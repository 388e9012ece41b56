/*
 * Dagger factory for CourseEnrollDetailPresenter. get() asks the held provider for a DataManager
 * and hands it to newInstance, which runs the presenter constructor.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollPresenterFactory implements Factory<CourseEnrollDetailPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public EnrollPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CourseEnrollDetailPresenter get() {
        // A fresh presenter is constructed on every call, and nothing here caches the result.
        return newInstance(dataManagerProvider.get());
    }

    public static EnrollPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new EnrollPresenterFactory(dataManagerProvider);
    }

    public static CourseEnrollDetailPresenter newInstance(DataManager dataManager) {
        return new CourseEnrollDetailPresenter(dataManager);
    }
}
