package app.velralio;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The type built is VelraLioPresenter, although the factory and screen are named for
 * learning programs.
 */
public final class LearningProgramPresenterFactory implements Factory<VelraLioPresenter>
{
    private final Provider<DataManager> dataManagerProvider;

    public LearningProgramPresenterFactory(Provider<DataManager> paramProvider)
    {
        this.dataManagerProvider = paramProvider;
    }

    public static LearningProgramPresenterFactory create(Provider<DataManager> paramProvider)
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
