/*
 * Static provides helper for the upload activity's graph: the activity passes through the module's
 * provideViewModel. A null return stops injection with NullPointerException rather than leaving a
 * null dependency.
 */
package app.di.upload;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.DocumentUploadViewModel;

import dagger.internal.Preconditions;

public final class ProvideUploadViewFactory {
    /**
     * Supplies the DocumentUploadViewModel from the activity through the module's
     * provideViewModel.
     */
    public static DocumentUploadViewModel provideView(UploadModule instance, AlteVioUploadActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideViewModel(activity));
    }
}
