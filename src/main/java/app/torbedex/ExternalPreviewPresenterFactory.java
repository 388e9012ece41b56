/*
 * Turns a MaterialExternalPreviewPresenter into the ExternalPreviewView binding through the
 * module's providePresenter. If the module returns null, checkNotNullFromProvides throws instead
 * of passing it on.
 */
package app.torbedex;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewView;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewPresenter;

import dagger.internal.Preconditions;

public final class ExternalPreviewPresenterFactory
{
    public static ExternalPreviewView providePresenter(ExternalPreviewModule instance, MaterialExternalPreviewPresenter presenter)
    {
        return checkNotNullFromProvides(instance.providePresenter(presenter));
    }
}
