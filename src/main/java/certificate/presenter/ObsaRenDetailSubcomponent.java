package certificate.presenter;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent injecting ObsaRenDetailFragment; Builder is the factory dagger.android uses to create it.
 */
public interface ObsaRenDetailSubcomponent extends AndroidInjector<ObsaRenDetailFragment> {
  interface Builder extends AndroidInjector.Factory<ObsaRenDetailFragment> {}
}
