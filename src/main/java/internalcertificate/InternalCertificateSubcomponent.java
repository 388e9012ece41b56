package internalcertificate;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.InternalCertificateFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent injecting InternalCertificateFragment; Builder is the factory dagger.android uses to create it.
 */
public interface InternalCertificateSubcomponent extends AndroidInjector<InternalCertificateFragment> {
  interface Builder extends AndroidInjector.Factory<InternalCertificateFragment> {}
}
