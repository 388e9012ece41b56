/*
 * Hands Dagger the presenter interface by calling InternalCertificateModule.providePresenter with
 * the given module and presenter. checkNotNullFromProvides throws a NullPointerException if that
 * method returns null, so callers never receive null.
 */
package internalcertificate;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalMvpPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalPresenter;
import dagger.internal.Preconditions;

public final class InternalCertificatePresenterFactory {
  /**
   * Exposes the presenter as the ObsaRenInternalMvpPresenter the fragment holds, through providePresenter.
   */
  public static ObsaRenInternalMvpPresenter create(InternalCertificateModule instance, ObsaRenInternalPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
