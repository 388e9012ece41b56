/*
 * Dagger factory for InstructorPresenter: it keeps a Provider of DataManager and builds a fresh
 * presenter on every get. The presenter is therefore not cached unless the factory is wrapped in a
 * caching provider such as DoubleCheck.
 */
package app.inspector;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InspectorPresenterFactory implements Factory<InstructorPresenter> {
    private final Provider<DataManager> provider;

    public InspectorPresenterFactory(Provider<DataManager> provider) {
        this.provider = provider;
    }

    public static InspectorPresenterFactory create(Provider<DataManager> provider) {
        return new InspectorPresenterFactory(provider);
    }

    /**
     * Builds the presenter directly from a DataManager already in hand, without going through a
     * Provider.
     */
    public static InstructorPresenter newPresenter(DataManager dataManager) {
        return new InstructorPresenter(dataManager);
    }

    @Override
    public InstructorPresenter get() {
        return newPresenter(provider.get());
    }
}
