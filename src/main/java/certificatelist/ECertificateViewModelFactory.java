/*
 * Gets the list fragment's view model through ECertificateFragmentModule.
 */
package certificatelist;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenViewModel;
import dagger.internal.Preconditions;

/**
 * Keeps no state between calls.
 */
public final class ECertificateViewModelFactory {
  /**
   * The fragment-scoped view model, through provideViewModel.
   */
  public static ObsaRenViewModel create(ECertificateFragmentModule instance, ObsaRenFragment fragment) {
    // Two calls with the same fragment give the same instance, because the module looks it up in
    // that fragment's ViewModelStore.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(fragment));
  }
}
