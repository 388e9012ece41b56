/*
 * Dagger factory that gets the TorbeDexPresenter the preview presenter calls back by passing the
 * activity to PreviewDocumentModule.
 */
package material.preview.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexPresenter;
import dagger.internal.Preconditions;

public final class PreviewViewFactory {
  /**
   * The activity as the TorbeDexPresenter the presenter calls back, through provideView.
   */
  public static TorbeDexPresenter create(PreviewDocumentModule instance, TorbeDexDocumentActivity activity) {
    // checkNotNullFromProvides throws a NullPointerException if provideView returns null, so
    // injection stops here.
    return Preconditions.checkNotNullFromProvides(instance.provideView(activity));
  }
}
