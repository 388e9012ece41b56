/*
 * Supplies ProfilePresenter instances to Dagger: each get call reads a DataManager from the stored
 * provider and passes it to newInstance, which wraps it in a new presenter.
 */
package app.profile;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataManagerPresenterFactory implements Factory<ProfilePresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public DataManagerPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Equivalent to calling the public constructor; it only wraps that call.
     */
    public static DataManagerPresenterFactory create(
            Provider<DataManager> dataManagerProvider) {
        return new DataManagerPresenterFactory(dataManagerProvider);
    }


    public static ProfilePresenter newInstance(DataManager dataManager) {
        return new ProfilePresenter(dataManager);
    }

    @Override
    public ProfilePresenter get() {
        return newInstance(dataManagerProvider.get());
    }

}
