package app.torbedex;

import static nj.e_2.f;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity;

import nj.c_2;

public final class ExternalPreviewActivityPresenterFactory implements c_2<ExternalPreviewPresenter>
{
    /**
     * Despite the method name, the presenter comes from the module's provideView called with the
     * activity.
     */
    public static ExternalPreviewPresenter provideActivityPresenter(ExternalPreviewModule instance, MaterialExternalPreviewActivity activity)
    {
        return f(instance.provideView(activity));
    }
}
