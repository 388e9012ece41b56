package certificate;

import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.datasource.network.ObsaRenApi;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class ObsaRenApiFactory {
  /**
   * Creates the e-certificate API on the given Retrofit through provideObsaRenApi.
   */
  public static ObsaRenApi create(CertificateModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideObsaRenApi(retrofit));
  }
}
