/*
 * Returns the fragment itself as ObsaRenInternalView via provideView, so the presenter's view
 * calls reach that fragment. checkNotNullFromProvides throws rather than return null.
 */
package internalcertificate;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.InternalCertificateFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.ObsaRenInternalView;
import dagger.internal.Preconditions;

public final class InternalViewFactory {
  /**
   * The fragment as the ObsaRenInternalView the presenter calls back, through provideView.
   */
  public static ObsaRenInternalView create(InternalCertificateModule instance, InternalCertificateFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideView(fragment));
  }
}
