package app.di.upload;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadMvpPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadPresenter;

import nj.Factory;
import dagger.internal.Preconditions;

public final class ProvideUploadPresenterFactory implements Factory<AlteVioUploadMvpPresenter> {
    /**
     * Exposes the concrete presenter under the AlteVioUploadMvpPresenter interface
     * through the module's providePresenter.
     */
    public static AlteVioUploadMvpPresenter provideUploadPresenter(UploadModule instance, AlteVioUploadPresenter interactor) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(interactor));
    }
}
