/*
 * Dagger Factory that builds ExamDetailPresenter instances from a Provider of DataManager. Each
 * get() asks the provider for a DataManager and hands it to newInstance, which calls the
 * presenter's constructor. Nothing is cached here, so every call yields a separate presenter.
 */
package app.exam;

import com.talsazo.hrd.data.DataManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PresenterFactory implements Factory<ExamDetailPresenter>
{
    private final Provider<DataManager> dataManagerProvider;

    public PresenterFactory(Provider<DataManager> dataManagerProvider)
    {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static PresenterFactory create(Provider<DataManager> dataManagerProvider)
    {
        return new PresenterFactory(dataManagerProvider);
    }

    /**
     * Static so that callers holding a DataManager directly can build a presenter without a
     * provider.
     */
    public static ExamDetailPresenter newInstance(DataManager dataManager)
    {
        return new ExamDetailPresenter(dataManager);
    }

    @Override
    public ExamDetailPresenter get()
    {
        return newInstance(this.dataManagerProvider.get());
    }
}
