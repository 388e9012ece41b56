/*
 * Dagger Factory that builds this package's LearningPathPresenter from a Provider of DataManager.
 * get() pulls a DataManager from the provider on each call and passes it to newInstance, which
 * calls the constructor. No instance is kept, so each call returns a separate presenter.
 */
package app.learningpath2;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScheduleDetailPresenterFactory implements Factory<LearningPathPresenter>
{
    private final Provider<DataManager> dataManagerProvider;

    public ScheduleDetailPresenterFactory(Provider<DataManager> dataManagerProvider)
    {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ScheduleDetailPresenterFactory create(Provider<DataManager> dataManagerProvider)
    {
        return new ScheduleDetailPresenterFactory(dataManagerProvider);
    }

    public static LearningPathPresenter newInstance(DataManager dataManager)
    {
        return new LearningPathPresenter(dataManager);
    }

    @Override
    public LearningPathPresenter get()
    {
        return newInstance(this.dataManagerProvider.get());
    }
}
