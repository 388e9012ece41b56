package com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content;

import com.talsazo.hrd.data.DataManager;

/**
 * Every get builds a new LearningPathSchedulePresenter, and nothing is cached here.
 */
public final class EnrollContentPresenterFactory implements nj.c_2<LearningPathSchedulePresenter> {
    private final wk.a_2<DataManager> dataManagerProvider;

    public EnrollContentPresenterFactory(wk.a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static EnrollContentPresenterFactory create(wk.a_2<DataManager> dataManagerProvider) {
        return new EnrollContentPresenterFactory(dataManagerProvider);
    }

    public static LearningPathSchedulePresenter provide(DataManager dataManager) {
        return new LearningPathSchedulePresenter(dataManager);
    }

    @Override
    public LearningPathSchedulePresenter get() {
        // The provider is read on each call, not once when the factory is built.
        return provide(dataManagerProvider.get());
    }
}
