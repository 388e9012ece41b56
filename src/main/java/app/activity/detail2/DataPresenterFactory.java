/*
 * Dagger factory for ActivityDetailPresenter whose only input is a DataManager provider.
 */
package app.activity.detail2;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataPresenterFactory implements Factory<ActivityDetailPresenter> {
    private final Provider<DataManager> provider;

    public DataPresenterFactory(Provider<DataManager> provider) {
        this.provider = provider;
    }

    public static DataPresenterFactory create(Provider<DataManager> provider) {
        return new DataPresenterFactory(provider);
    }

    public static ActivityDetailPresenter provideInstance(DataManager dataManager) {
        return new ActivityDetailPresenter(dataManager);
    }

    @Override
    public ActivityDetailPresenter get() {
        // Resolves the DataManager on every call and passes it to provideInstance, which
        // constructs a new presenter, so repeated get calls yield distinct presenters.
        return provideInstance(this.provider.get());
    }
}
