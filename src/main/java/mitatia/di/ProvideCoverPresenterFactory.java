package mitatia.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaView;
import dagger.internal.Preconditions;

public final class ProvideCoverPresenterFactory {
  /**
   * Exposes the presenter as the MitaTiaView the activity holds, through providePresenterView.
   */
  public static MitaTiaView create(MitaTiaModule instance, MitaTiaPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenterView(presenter));
  }
}
