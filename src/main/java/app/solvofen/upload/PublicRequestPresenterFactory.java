/*
 * Dagger factory for UploadPresenter, used by the public request screen. Each get() asks the
 * DataManager provider again and constructs a fresh presenter, while the static providePresenter
 * lets generated code build one directly from a DataManager without a factory instance.
 */
package app.solvofen.upload;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PublicRequestPresenterFactory implements Factory<UploadPresenter> {
    private final Provider<DataManager> managerProvider;

    public PublicRequestPresenterFactory(Provider<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static PublicRequestPresenterFactory create(Provider<DataManager> managerProvider) {
        return new PublicRequestPresenterFactory(managerProvider);
    }

    public static UploadPresenter providePresenter(
            DataManager value) {
        return new UploadPresenter(value);
    }

    @Override
    public UploadPresenter get() {
        return providePresenter(managerProvider.get());
    }
}
