/*
 * Static helper that asks ExternalPreviewModule.provideView for a presenter tied to the given
 * activity. It passes the result through Dagger's checkNotNullFromProvides, so a null from the
 * module throws instead of being injected.
 */
package app.torbedex;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity;

import dagger.internal.Preconditions;

public final class ExternalPreviewActivityPresenterFactory
{
    public static ExternalPreviewPresenter provideActivityPresenter(ExternalPreviewModule instance, MaterialExternalPreviewActivity activity)
    {
        return checkNotNullFromProvides(instance.provideView(activity));
    }
}
