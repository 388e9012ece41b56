package app.learningpath2;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Produces LearningPathPresenter, not a type named after the schedule detail screen.
 */
public final class ScheduleDetailPresenterFactory implements Factory<LearningPathPresenter>
{
    private final Provider<DataManager> dataManagerProvider;

    public ScheduleDetailPresenterFactory(Provider<DataManager> paramProvider)
    {
        this.dataManagerProvider = paramProvider;
    }

    public static ScheduleDetailPresenterFactory create(Provider<DataManager> paramProvider)
    {
        return new ScheduleDetailPresenterFactory(paramProvider);
    }

    public static LearningPathPresenter newInstance(DataManager paramDataManager)
    {
        return new LearningPathPresenter(paramDataManager);
    }

    @Override
    public LearningPathPresenter get()
    {
        // Each call creates a fresh presenter. The DataManager is fetched from the provider per
        // call, not stored.
        return newInstance(this.dataManagerProvider.get());
    }
}
