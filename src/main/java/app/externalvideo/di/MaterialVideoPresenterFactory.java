/*
 * Exposes the module's provideExternalVideoView result for a MaterialExternalVideoPresenter as the
 * ExternalVideoView binding; checkNotNullFromProvides throws if the module returns null.
 */
package app.externalvideo.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.ExternalVideoView;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoPresenter;
import dagger.internal.Preconditions;

public final class MaterialVideoPresenterFactory {
  public static ExternalVideoView providePresenter(ExternalVideoModule m, MaterialExternalVideoPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(m.provideExternalVideoView(presenter));
  }
}
