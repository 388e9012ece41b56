package mitatia.di;

import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaPresenter2;
import dagger.internal.Preconditions;

public final class ProvideCoverViewFactory {
  /**
   * The activity as the MitaTiaPresenter2 the presenter calls back, through provideCoverView.
   */
  public static MitaTiaPresenter2 create(MitaTiaModule instance, MitaTiaActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoverView(activity));
  }
}
