package app.torbedex;

import static nj.e_2.f;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewViewModel;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity;

import nj.c_2;

public final class ExternalPreviewMediaPresenterFactory implements c_2<ExternalPreviewViewModel> {
    /**
     * Despite the method name, this returns a view model from the module's provideViewModel for
     * the activity.
     */
    public static ExternalPreviewViewModel provideMediaPresenter(ExternalPreviewModule instance, MaterialExternalPreviewActivity activity) {
        return f(instance.provideViewModel(activity));
    }
}
