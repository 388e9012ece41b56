/*
 * Dagger factory for UploadAnswerPresenter: it holds a Provider of DataManager and creates a new
 * presenter on each get. Sharing one instance needs a caching wrapper such as DoubleCheck.
 */
package app.upload;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UploadPresenterFactory implements Factory<UploadAnswerPresenter> {
    private final Provider<DataManager> provider;

    public UploadPresenterFactory(Provider<DataManager> provider) {
        this.provider = provider;
    }

    public static UploadPresenterFactory create(Provider<DataManager> provider) {
        return new UploadPresenterFactory(provider);
    }

    /**
     * Builds the presenter straight from a DataManager, bypassing the Provider.
     */
    public static UploadAnswerPresenter newPresenter(DataManager dataManager) {
        return new UploadAnswerPresenter(dataManager);
    }

    @Override
    public UploadAnswerPresenter get() {
        return newPresenter(provider.get());
    }
}
