package app.externalvideo.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.ExternalVideoView;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoPresenter;

public final class MaterialVideoPresenterFactory implements nj.c_2<ExternalVideoView> {
  /**
   * Named for a presenter, but it returns the ExternalVideoView that the module derives from
   * MaterialExternalVideoPresenter.
   */
  public static ExternalVideoView providePresenter(ExternalVideoModule m, MaterialExternalVideoPresenter presenter) {
    return nj.e_2.f(m.provideExternalVideoView(presenter));
  }
}
