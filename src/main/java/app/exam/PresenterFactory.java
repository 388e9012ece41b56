package app.exam;

import com.talsazo.hrd.data.DataManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PresenterFactory implements Factory<ExamDetailPresenter>
{
    private final Provider<DataManager> dataManagerProvider;

    public PresenterFactory(Provider<DataManager> paramProvider)
    {
        this.dataManagerProvider = paramProvider;
    }

    public static PresenterFactory create(Provider<DataManager> paramProvider)
    {
        return new PresenterFactory(paramProvider);
    }

    public static ExamDetailPresenter newInstance(DataManager paramDataManager)
    {
        return new ExamDetailPresenter(paramDataManager);
    }

    @Override
    public ExamDetailPresenter get()
    {
        // Each call builds a new ExamDetailPresenter from the DataManager the provider returns at
        // that moment. This class never caches either one.
        return newInstance(this.dataManagerProvider.get());
    }
}
