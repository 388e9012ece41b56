/*
 * Exposes the module's providePresenter result for a MaterialExternalVideoActivity as the
 * ExternalVideoPresenter binding; checkNotNullFromProvides throws if the module returns null.
 */
package app.externalvideo.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.ExternalVideoPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity;
import dagger.internal.Preconditions;

public final class MaterialVideoNavigatorFactory {
  public static ExternalVideoPresenter provideNavigator(ExternalVideoModule m, MaterialExternalVideoActivity activity) {
    return Preconditions.checkNotNullFromProvides(m.providePresenter(activity));
  }
}
