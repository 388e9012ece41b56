package app.exam;

import com.talsazo.hrd.data.DataManager;

public final class PresenterFactory implements nj.c_2<ExamDetailPresenter>
{
    private final wk.a_2<DataManager> dataManagerProvider;

    public PresenterFactory(wk.a_2<DataManager> paramProvider)
    {
        this.dataManagerProvider = paramProvider;
    }

    public static PresenterFactory create(wk.a_2<DataManager> paramProvider)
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
