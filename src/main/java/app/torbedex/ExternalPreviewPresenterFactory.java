package app.torbedex;

import static nj.e_2.f;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewView;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewPresenter;

import nj.c_2;

public final class ExternalPreviewPresenterFactory implements c_2<ExternalPreviewView>
{
    /**
     * Gets the ExternalPreviewView from the module's providePresenter, given the
     * MaterialExternalPreviewPresenter; builds nothing itself.
     */
    public static ExternalPreviewView providePresenter(ExternalPreviewModule instance, MaterialExternalPreviewPresenter presenter)
    {
        return f(instance.providePresenter(presenter));
    }
}
