/*
 * Supplies the pager's view model: create hands the fragment to the module's provideViewModel and
 * returns the CertificatePagerPresenter it yields.
 */
package di.certificate;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.CertificatePagerPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment;
import dagger.internal.Preconditions;

public final class ExternalViewModelFactory {
  /**
   * The fragment-scoped view model, through provideViewModel.
   */
  public static CertificatePagerPresenter create(ObsaRenModule instance, ObsaRenFragment fragment) {
    // Checked for null, so a missing result surfaces at provision time as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(fragment));
  }
}
