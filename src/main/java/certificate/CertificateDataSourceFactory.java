package certificate;

import app.certificate.data.ObsaRenRepositoryImpl;
import dagger.internal.Preconditions;

public final class CertificateDataSourceFactory {
  /**
   * Exposes the repository as the CertificateDataSource the use cases take, through provideCertificateDataSource.
   */
  public static CertificateDataSource create(CertificateModule instance, ObsaRenRepositoryImpl repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideCertificateDataSource(repository));
  }
}
