package certificateurl;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent injecting AddObsaRenUrlActivity; Builder is the factory dagger.android uses to create it.
 */
public interface AddECertificateUrlSubcomponent extends AndroidInjector<AddObsaRenUrlActivity> {
  interface Builder extends AndroidInjector.Factory<AddObsaRenUrlActivity> {}
}
