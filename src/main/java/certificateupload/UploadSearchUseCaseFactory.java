/*
 * Supplies the file upload use case typed as the generic UseCase, through
 * AddECertificateUploadFileModule.
 */
package certificateupload;

import com.talsazo.hrd.core.UseCase;
import model.CertificateResponse2;
import usecase.UploadECertificateUseCase;
import dagger.internal.Preconditions;

/**
 * Stateless; delegates on every call.
 */
public final class UploadSearchUseCaseFactory {
  /**
   * The file upload use case, through provideUseCase.
   */
  public static UseCase<UploadECertificateUseCase.Params, CertificateResponse2> create(AddECertificateUploadFileModule instance, UploadECertificateUseCase useCase) {
    // Returns the given use case itself; null throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideUseCase(useCase));
  }
}
