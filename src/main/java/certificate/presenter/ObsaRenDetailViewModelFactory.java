/*
 * Gets the certificate detail fragment's view model by handing the fragment to
 * ObsaRenPresenterFactory.createPresenter.
 */
package certificate.presenter;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailViewModel;
import dagger.internal.Preconditions;

/**
 * Keeps nothing between calls, so whether a view model is reused depends on createPresenter.
 */
public final class ObsaRenDetailViewModelFactory {
  /**
   * The detail fragment's view model, through the module's createPresenter.
   */
  public static ObsaRenDetailViewModel create(ObsaRenPresenterFactory instance, ObsaRenDetailFragment fragment) {
    // A null result throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment));
  }
}
