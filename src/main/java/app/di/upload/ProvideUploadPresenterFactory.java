package app.di.upload;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadView;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadPresenter;

import dagger.internal.Preconditions;

public final class ProvideUploadPresenterFactory {
    /**
     * Exposes the concrete presenter under the AlteVioUploadView interface
     * through the module's providePresenter.
     */
    public static AlteVioUploadView provideUploadPresenter(UploadModule instance, AlteVioUploadPresenter interactor) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(interactor));
    }
}
