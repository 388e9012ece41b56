/*
 * Hands out the ObsaRenPresenter typed as ObsaRenListPresenter, by way of
 * ECertificateFragmentModule.
 */
package certificatelist;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenListPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenPresenter;
import dagger.internal.Preconditions;

/**
 * Stateless; each call delegates to the module.
 */
public final class ECertificateListPresenterFactory {
  /**
   * Exposes the presenter as the ObsaRenListPresenter the fragment holds, through providePresenter.
   */
  public static ObsaRenListPresenter create(ECertificateFragmentModule instance, ObsaRenPresenter presenter) {
    // providePresenter returns its argument, so the caller gets the very presenter passed in; null
    // would throw here.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
