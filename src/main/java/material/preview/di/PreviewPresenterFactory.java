/*
 * Dagger factory that gets the preview screen's TorbeDexView from PreviewDocumentModule by passing
 * the injected presenter in.
 */
package material.preview.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexView;
import dagger.internal.Preconditions;

public final class PreviewPresenterFactory {
  /**
   * Exposes the presenter as the TorbeDexView the activity holds, through providePresenter.
   */
  public static TorbeDexView create(PreviewDocumentModule instance, TorbeDexDocumentPresenter presenter) {
    // checkNotNullFromProvides throws a NullPointerException if providePresenter returns null, so
    // injection fails at this point.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
