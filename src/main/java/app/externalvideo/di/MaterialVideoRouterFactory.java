/*
 * Exposes the module's provideViewModel result for a MaterialExternalVideoActivity as the
 * MaterialExternalVideoViewModel binding; checkNotNullFromProvides throws if the module returns
 * null.
 */
package app.externalvideo.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoViewModel;
import dagger.internal.Preconditions;

public final class MaterialVideoRouterFactory {
  public static MaterialExternalVideoViewModel provideRouter(ExternalVideoModule m, MaterialExternalVideoActivity activity) {
    return Preconditions.checkNotNullFromProvides(m.provideViewModel(activity));
  }
}
