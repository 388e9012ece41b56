/*
 * Gets the add-by-link screen's view model through AddECertificateUrlModule.
 */
package certificateurl;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlActivity;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenViewModel;
import dagger.internal.Preconditions;

/**
 * Stateless; each call delegates to the module.
 */
public final class AddECertificateUrlViewModelFactory {
  /**
   * The activity-scoped view model, through provideViewModel.
   */
  public static AddObsaRenViewModel create(AddECertificateUrlModule instance, AddObsaRenUrlActivity activity) {
    // The same activity always yields the same instance, because the module reads it from that
    // activity's ViewModelStore.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(activity));
  }
}
