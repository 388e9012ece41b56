/*
 * Returns the certificate search use case typed as the generic UseCase, through
 * ECertificateFragmentModule.
 */
package certificatelist;

import certificatemodel.CertificateResponse;
import com.talsazo.hrd.core.UseCase;
import search.usecase.ECertificateSearchUseCase;
import dagger.internal.Preconditions;

/**
 * Stateless; each call delegates to the module.
 */
public final class ECertificateSearchUseCaseFactory {
  /**
   * The certificate search use case, through provideUseCase.
   */
  public static UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse> create(ECertificateFragmentModule instance, ECertificateSearchUseCase useCase) {
    // The module returns the same object it is given; a null throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideUseCase(useCase));
  }
}
