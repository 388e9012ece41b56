/*
 * Builds RequestFormPresenter instances for Dagger: get pulls a DataManager from the stored
 * provider and passes it to newInstance, so each get call constructs a new presenter.
 */
package app.expense.summary;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SummaryPresenterFactory implements Factory<RequestFormPresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public SummaryPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static SummaryPresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new SummaryPresenterFactory(dataManagerProvider);
    }

    /**
     * Lets a caller that already holds a DataManager build the presenter without a provider; get
     * goes through here too.
     */
    public static RequestFormPresenter newInstance(DataManager dataManager) {
        return new RequestFormPresenter(dataManager);
    }

    @Override
    public RequestFormPresenter get() {
        return newInstance(dataManagerProvider.get());
    }
}
