package app.externalvideo.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoViewModel;

public final class MaterialVideoRouterFactory implements nj.c_2<MaterialExternalVideoViewModel> {
  /**
   * Named as a router, but it supplies the MaterialExternalVideoViewModel that the module builds
   * from the activity.
   */
  public static MaterialExternalVideoViewModel provideRouter(ExternalVideoModule m, MaterialExternalVideoActivity activity) {
    return nj.e_2.f(m.provideMaterialExternalVideoViewModel(activity));
  }
}
