/*
 * Dagger factory for FormPresenter, fed by a DataManager provider; the class name and the
 * presenter type differ, so search by FormPresenter when tracing where it is built.
 */
package app.garlazo;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GarlaZoPresenterFactory implements Factory<FormPresenter> {
    private final Provider<DataManager> provider;

    public GarlaZoPresenterFactory(Provider<DataManager> provider) {
        this.provider = provider;
    }

    public static GarlaZoPresenterFactory create(Provider<DataManager> provider) {
        return new GarlaZoPresenterFactory(provider);
    }

    public static FormPresenter provideInstance(DataManager dataManager) {
        return new FormPresenter(dataManager);
    }

    @Override
    public FormPresenter get() {
        // No caching: every get resolves the provider and returns a new FormPresenter.
        return provideInstance(this.provider.get());
    }
}
