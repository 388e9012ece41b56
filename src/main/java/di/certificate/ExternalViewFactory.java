/*
 * Supplies the fragment's view role: create hands the fragment to the module's provideView and
 * returns that result unchanged.
 */
package di.certificate;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalView;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment;
import dagger.internal.Preconditions;

public final class ExternalViewFactory {
  /**
   * The fragment as the ObsaRenExternalView the presenter calls back, through provideView.
   */
  public static ObsaRenExternalView create(ObsaRenModule instance, ObsaRenFragment fragment) {
    // A null from provideView raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideView(fragment));
  }
}
