/*
 * Dagger factory for OnboardPresenter that needs only a DataManager provider.
 */
package app.onboard;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnboardPresenterFactory implements Factory<OnboardPresenter> {
    private final Provider<DataManager> provider;

    public OnboardPresenterFactory(Provider<DataManager> provider) {
        this.provider = provider;
    }

    public static OnboardPresenterFactory create(Provider<DataManager> provider) {
        return new OnboardPresenterFactory(provider);
    }

    public static OnboardPresenter provideInstance(DataManager dataManager) {
        return new OnboardPresenter(dataManager);
    }

    @Override
    public OnboardPresenter get() {
        // Resolves the provider on every call, so each get returns a newly constructed
        // OnboardPresenter; call provideInstance directly when a DataManager is already available.
        return provideInstance(this.provider.get());
    }
}
