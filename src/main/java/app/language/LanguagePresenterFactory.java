/*
 * Dagger factory for LanguageUpdatePresenter: get fetches a DataManager from the provider given at
 * construction and hands it to newInstance, which constructs a new presenter around it on every
 * call.
 */
package app.language;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LanguagePresenterFactory implements Factory<LanguageUpdatePresenter> {
    private final Provider<DataManager> dataManagerProvider;

    public LanguagePresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static LanguagePresenterFactory create(Provider<DataManager> dataManagerProvider) {
        return new LanguagePresenterFactory(dataManagerProvider);
    }

    /**
     * Usable without a provider; get routes through it, so both paths construct the presenter the
     * same way.
     */
    public static LanguageUpdatePresenter newInstance(DataManager dataManager) {
        return new LanguageUpdatePresenter(dataManager);
    }

    @Override
    public LanguageUpdatePresenter get() {
        return newInstance(dataManagerProvider.get());
    }
}
