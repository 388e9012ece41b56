package app.solvofen.upload;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

/**
 * Supplies an UploadPresenter for the public request screen, creating a new instance on each get
 * call.
 */
public final class PublicRequestPresenterFactory implements c_2<UploadPresenter> {
    private final wk.a_2<DataManager> managerProvider;

    public PublicRequestPresenterFactory(wk.a_2<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static PublicRequestPresenterFactory create(wk.a_2<DataManager> managerProvider) {
        return new PublicRequestPresenterFactory(managerProvider);
    }

    /**
     * Static, so a caller already holding a DataManager can build the presenter without a factory
     * instance.
     */
    public static UploadPresenter providePresenter(
            DataManager value) {
        return new UploadPresenter(value);
    }

    @Override
    public UploadPresenter get() {
        return providePresenter(managerProvider.get());
    }
}
