/*
 * Returns the CertificatePresenter view model that provideViewModel fetches through the fragment's
 * ViewModelProvider. checkNotNullFromProvides turns a null into a NullPointerException.
 */
package internalcertificate;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.CertificatePresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.InternalCertificateFragment;
import dagger.internal.Preconditions;

public final class InternalViewModelFactory {
  /**
   * The fragment-scoped view model, through provideViewModel.
   */
  public static CertificatePresenter create(InternalCertificateModule instance, InternalCertificateFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(fragment));
  }
}
