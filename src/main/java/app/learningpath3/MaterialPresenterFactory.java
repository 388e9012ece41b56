/*
 * Dagger Factory producing this package's LearningPathPresenter from a Provider of DataManager.
 * The provider is stored at construction and consulted only inside get(), so the DataManager is
 * fetched per request rather than when the factory is created.
 */
package app.learningpath3;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MaterialPresenterFactory implements Factory<LearningPathPresenter>
{
    private final Provider<DataManager> dataManagerProvider;

    public MaterialPresenterFactory(Provider<DataManager> dataManagerProvider)
    {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MaterialPresenterFactory create(Provider<DataManager> dataManagerProvider)
    {
        return new MaterialPresenterFactory(dataManagerProvider);
    }

    /**
     * Static path that skips the provider and builds a presenter from a DataManager the caller
     * already holds.
     */
    public static LearningPathPresenter newInstance(DataManager dataManager)
    {
        return new LearningPathPresenter(dataManager);
    }

    @Override
    public LearningPathPresenter get()
    {
        // Returns a new LearningPathPresenter every call, built from the DataManager the provider
        // currently supplies.
        return newInstance(this.dataManagerProvider.get());
    }
}
