/*
 * Supplies the certificate search use case by passing it through the module's provideUseCase.
 */
package di.certificate;

import certificatemodel.CertificateResponse;
import com.talsazo.hrd.core.UseCase;
import search.usecase.ECertificateSearchUseCase;
import dagger.internal.Preconditions;

public final class ExternalSearchUseCaseFactory {
  /**
   * The certificate search use case, through provideUseCase.
   */
  public static UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse> create(ObsaRenModule instance, ECertificateSearchUseCase useCase) {
    // A null result from provideUseCase stops here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUseCase(useCase));
  }
}
