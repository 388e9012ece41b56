package app.externalvideo.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.ExternalVideoPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity;

public final class MaterialVideoNavigatorFactory implements nj.c_2<ExternalVideoPresenter> {
  /**
   * Despite the navigator name, this supplies the ExternalVideoPresenter that the module builds
   * from the activity.
   */
  public static ExternalVideoPresenter provideNavigator(ExternalVideoModule m, MaterialExternalVideoActivity activity) {
    return nj.e_2.f(m.provideExternalVideoPresenter(activity));
  }
}
