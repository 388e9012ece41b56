/*
 * Dagger factory that turns a DataManager provider into ConfigPresenter instances.
 */
package app.config;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigPresenterFactory implements Factory<ConfigPresenter> {
    private final Provider<DataManager> provider;

    public ConfigPresenterFactory(Provider<DataManager> provider) {
        this.provider = provider;
    }

    public static ConfigPresenterFactory create(Provider<DataManager> provider) {
        return new ConfigPresenterFactory(provider);
    }

    public static ConfigPresenter provideInstance(DataManager dataManager) {
        return new ConfigPresenter(dataManager);
    }

    @Override
    public ConfigPresenter get() {
        // Each call fetches a DataManager and constructs a fresh ConfigPresenter; provideInstance
        // can be used directly when a DataManager is already at hand.
        return provideInstance(this.provider.get());
    }
}
