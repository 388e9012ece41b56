/*
 * Dagger factory that yields LearningPathSchedulePresenter instances, each built from a
 * DataManager supplied by the wrapped provider.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content;

import com.talsazo.hrd.data.DataManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class EnrollContentPresenterFactory implements Factory<LearningPathSchedulePresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public EnrollContentPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static EnrollContentPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new EnrollContentPresenterFactory(dataManagerProvider);
    }

    /**
     * Static, so a caller that already holds a DataManager can build the presenter without going
     * through a provider.
     */
    public static LearningPathSchedulePresenter provide(DataManager dataManager) {
        return new LearningPathSchedulePresenter(dataManager);
    }

    @Override
    public LearningPathSchedulePresenter get() {
        // The provider is asked on every call, and a new presenter is built each time.
        return provide(dataManagerProvider.get());
    }
}
