/*
 * Dagger factory that gets the preview screen's TorbeDexViewModel from PreviewDocumentModule,
 * built from the activity.
 */
package material.preview.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexDocumentActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter.TorbeDexViewModel;
import dagger.internal.Preconditions;

public final class PreviewViewModelFactory {
  /**
   * The activity-scoped view model, through provideViewModel.
   */
  public static TorbeDexViewModel create(PreviewDocumentModule instance, TorbeDexDocumentActivity activity) {
    // Throws a NullPointerException when provideViewModel returns null, so a null view model never
    // reaches the activity.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(activity));
  }
}
