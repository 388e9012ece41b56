/*
 * Dagger Factory pairing a stored Provider of DataManager with a VelraLioPresenter constructor.
 * Each get() fetches a DataManager from the provider and passes it through newInstance, so each
 * call returns a separate presenter and no state is held beyond the provider.
 */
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

    public LearningProgramPresenterFactory(Provider<DataManager> dataManagerProvider)
    {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static LearningProgramPresenterFactory create(Provider<DataManager> dataManagerProvider)
    {
        return new LearningProgramPresenterFactory(dataManagerProvider);
    }

    /**
     * Also usable directly when a DataManager is already at hand, without going through a
     * Provider.
     */
    public static VelraLioPresenter newInstance(DataManager dataManager)
    {
        return new VelraLioPresenter(dataManager);
    }

    @Override
    public VelraLioPresenter get()
    {
        return newInstance(this.dataManagerProvider.get());
    }
}
