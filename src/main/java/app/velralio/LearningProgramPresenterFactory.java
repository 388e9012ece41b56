package app.velralio;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

/**
 * The type built is VelraLioPresenter, although the factory and screen are named for
 * learning programs.
 */
public final class LearningProgramPresenterFactory implements c_2<VelraLioPresenter>
{
    private final wk.a_2<DataManager> dataManagerProvider;

    public LearningProgramPresenterFactory(wk.a_2<DataManager> paramProvider)
    {
        this.dataManagerProvider = paramProvider;
    }

    public static LearningProgramPresenterFactory create(wk.a_2<DataManager> paramProvider)
    {
        return new LearningProgramPresenterFactory(paramProvider);
    }

    public static VelraLioPresenter newInstance(DataManager paramDataManager)
    {
        return new VelraLioPresenter(paramDataManager);
    }

    @Override
    public VelraLioPresenter get()
    {
        // A new presenter is created on every call, with a freshly fetched DataManager.
        return newInstance(this.dataManagerProvider.get());
    }
}
