package app.learningpath2;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

/**
 * Produces LearningPathPresenter, not a type named after the schedule detail screen.
 */
public final class ScheduleDetailPresenterFactory implements c_2<LearningPathPresenter>
{
    private final wk.a_2<DataManager> dataManagerProvider;

    public ScheduleDetailPresenterFactory(wk.a_2<DataManager> paramProvider)
    {
        this.dataManagerProvider = paramProvider;
    }

    public static ScheduleDetailPresenterFactory create(wk.a_2<DataManager> paramProvider)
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
