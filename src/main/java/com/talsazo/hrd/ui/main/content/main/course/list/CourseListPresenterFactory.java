/*
 * Supplies CourseListPresenter objects to Dagger. get() draws a DataManager from the stored
 * provider and passes it through newInstance to the presenter constructor.
 */
package com.talsazo.hrd.ui.main.content.main.course.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseListPresenterFactory implements Factory<CourseListPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public CourseListPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CourseListPresenter get() {
        return newInstance(dataManagerProvider.get());
    }

    public static CourseListPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new CourseListPresenterFactory(dataManagerProvider);
    }

    /**
     * Usable without a factory instance when a DataManager is already at hand; get() delegates
     * here, so both paths build the presenter the same way.
     */
    public static CourseListPresenter newInstance(DataManager dataManager) {
        return new CourseListPresenter(dataManager);
    }
}
