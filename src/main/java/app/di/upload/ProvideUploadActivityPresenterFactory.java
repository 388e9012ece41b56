/*
 * Static provides helper for the document upload activity's graph: it hands the activity to the
 * module and returns the view the module builds. It fails fast with NullPointerException if the
 * module yields null.
 */
package app.di.upload;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioView;

import dagger.internal.Preconditions;

public final class ProvideUploadActivityPresenterFactory {
    /**
     * Supplies the AlteVioView from the activity through the module's
     * provideActivityView.
     */
    public static AlteVioView provideActivityPresenter(UploadModule instance, AlteVioUploadActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideActivityView(activity));
    }
}
