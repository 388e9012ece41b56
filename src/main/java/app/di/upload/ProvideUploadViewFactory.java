package app.di.upload;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadHost;

import nj.Factory;
import dagger.internal.Preconditions;

public final class ProvideUploadViewFactory implements Factory<AlteVioUploadHost> {
    /**
     * Supplies the AlteVioUploadHost from the activity through the module's
     * provideViewModel.
     */
    public static AlteVioUploadHost provideView(UploadModule instance, AlteVioUploadActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewModel(activity));
    }
}
