package certificatelist;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenView;
import dagger.internal.Preconditions;

public final class ECertificateViewFactory {
  /**
   * The fragment as the ObsaRenView the presenter calls back, through provideView.
   */
  public static ObsaRenView create(ECertificateFragmentModule instance, ObsaRenFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideView(fragment));
  }
}
