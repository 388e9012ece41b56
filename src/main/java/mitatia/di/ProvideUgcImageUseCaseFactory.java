/*
 * Dagger factory that asks MitaTiaModule.provideUgcDetailUseCase for the document cover upload use
 * case.
 */
package mitatia.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import document.UploadUgcImageUseCase;
import dagger.internal.Preconditions;

public final class ProvideUgcImageUseCaseFactory {
  /**
   * The document cover upload use case, through provideUgcDetailUseCase.
   */
  public static UseCase<UploadUgcImageUseCase.Request, UgcMainResponse> create(MitaTiaModule instance, UploadUgcImageUseCase useCase) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUgcDetailUseCase(useCase));
  }
}
