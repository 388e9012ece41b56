/*
 * Gets the ExternalPreviewViewModel for an activity from ExternalPreviewModule.provideViewModel.
 * It passes the result through checkNotNullFromProvides, so a null from the module throws instead
 * of being returned.
 */
package app.torbedex;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewViewModel;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity;

import dagger.internal.Preconditions;

public final class ExternalPreviewMediaPresenterFactory {
    public static ExternalPreviewViewModel provideMediaPresenter(ExternalPreviewModule instance, MaterialExternalPreviewActivity activity) {
        return checkNotNullFromProvides(instance.provideViewModel(activity));
    }
}
