/*
 * Supplies the certificate pager's presenter: create hands the given presenter to the module's
 * providePresenter and returns that method's result unchanged.
 */
package di.certificate;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalPresenter;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenExternalMvpPresenter;
import dagger.internal.Preconditions;

public final class ExternalPagerPresenterFactory {
  /**
   * Exposes the presenter as the ObsaRenExternalMvpPresenter the fragment holds, through providePresenter.
   */
  public static ObsaRenExternalMvpPresenter create(ObsaRenModule instance, ObsaRenExternalPresenter presenter) {
    // A null from providePresenter fails here with a NullPointerException rather than reaching the
    // fragment.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
