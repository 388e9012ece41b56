/*
 * Supplies the add-by-link activity typed as AddObsaRenUrlView, through AddECertificateUrlModule.
 */
package certificateurl;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlActivity;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlView;
import dagger.internal.Preconditions;

/**
 * Keeps no state; each call delegates to the module.
 */
public final class AddECertificateUrlViewFactory {
  /**
   * The activity as the AddObsaRenUrlView the presenter calls back, through provideView.
   */
  public static AddObsaRenUrlView create(AddECertificateUrlModule instance, AddObsaRenUrlActivity activity) {
    // The returned view is the activity object passed in; a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideView(activity));
  }
}
