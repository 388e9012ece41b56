package di.certificate;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.ObsaRenFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent injecting ObsaRenFragment; Builder is the factory dagger.android uses to create it.
 */
public interface ObsaRenExternalSubcomponent extends AndroidInjector<ObsaRenFragment> {
  interface Builder extends AndroidInjector.Factory<ObsaRenFragment> {}
}
