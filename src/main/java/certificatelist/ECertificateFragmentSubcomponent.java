package certificatelist;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent injecting ObsaRenFragment; Builder is the factory dagger.android uses to create it.
 */
public interface ECertificateFragmentSubcomponent extends AndroidInjector<ObsaRenFragment> {
  interface Builder extends AndroidInjector.Factory<ObsaRenFragment> {}
}
