/*
 * Dagger factory that asks MitaTiaModule.provideLiveUseCase for the cover image upload use case of
 * an external video.
 */
package mitatia.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import app.ugc.video.ImageUploadUseCase;
import dagger.internal.Preconditions;

public final class ProvideImageUploadUseCaseFactory {
  /**
   * The external video cover upload use case, through provideLiveUseCase.
   */
  public static UseCase<ImageUploadUseCase.Request, UgcMainResponse> create(MitaTiaModule instance, ImageUploadUseCase useCase) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveUseCase(useCase));
  }
}
