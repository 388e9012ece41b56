package app.di.upload;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadMvpView;

import nj.Factory;
import dagger.internal.Preconditions;

public final class ProvideUploadActivityPresenterFactory implements Factory<AlteVioUploadMvpView> {
    /**
     * Supplies the AlteVioUploadMvpView from the activity through the module's
     * provideActivityView.
     */
    public static AlteVioUploadMvpView provideActivityPresenter(UploadModule instance, AlteVioUploadActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideActivityView(activity));
    }
}
