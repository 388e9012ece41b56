/*
 * Dagger factory that gets the cover screen's MitaTiaViewModel from MitaTiaModule, built from the
 * activity.
 */
package mitatia.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaViewModel;
import dagger.internal.Preconditions;

public final class ProvideViewModelFactory {
  /**
   * The activity-scoped view model, through provideViewModel.
   */
  public static MitaTiaViewModel create(MitaTiaModule instance, MitaTiaActivity activity) {
    // Throws a NullPointerException if provideViewModel returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(activity));
  }
}
