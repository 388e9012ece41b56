package app.learningpath3;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MaterialPresenterFactory implements Factory<LearningPathPresenter>
{
    private final Provider<DataManager> dataManagerProvider;

    public MaterialPresenterFactory(Provider<DataManager> paramProvider)
    {
        this.dataManagerProvider = paramProvider;
    }

    public static MaterialPresenterFactory create(Provider<DataManager> paramProvider)
    {
        return new MaterialPresenterFactory(paramProvider);
    }

    public static LearningPathPresenter newInstance(DataManager paramDataManager)
    {
        return new LearningPathPresenter(paramDataManager);
    }

    @Override
    public LearningPathPresenter get()
    {
        // Returns a new LearningPathPresenter every call, built from the DataManager the provider
        // currently supplies.
        return newInstance(this.dataManagerProvider.get());
    }
}
