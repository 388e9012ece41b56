/*
 * Hands out the add-by-link presenter typed as AddObsaRenUrlMvpPresenter, through
 * AddECertificateUrlModule.
 */
package certificateurl;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlMvpPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlPresenter;
import dagger.internal.Preconditions;

/**
 * Stateless; every call delegates to the module.
 */
public final class UrlLinkPresenterFactory {
  /**
   * Exposes the presenter as the AddObsaRenUrlMvpPresenter the activity holds, through providePresenter.
   */
  public static AddObsaRenUrlMvpPresenter create(AddECertificateUrlModule instance, AddObsaRenUrlPresenter presenter) {
    // providePresenter returns the presenter it receives, so the activity holds that same object;
    // null throws here.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
