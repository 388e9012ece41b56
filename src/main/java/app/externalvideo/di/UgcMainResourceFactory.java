/*
 * Exposes the module's use case that maps an ExternalMaterialUploadUseCase.Request to a
 * UgcMainResponse, built from the given upload use case; a null module result throws.
 */
package app.externalvideo.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import app.ugc.video.ExternalMaterialUploadUseCase;
import dagger.internal.Preconditions;

public final class UgcMainResourceFactory {
  public static UseCase<ExternalMaterialUploadUseCase.Request, UgcMainResponse> provideUgcMainResource(ExternalVideoModule m, ExternalMaterialUploadUseCase upload) {
    return Preconditions.checkNotNullFromProvides(m.provideExternalMaterialUpload(upload));
  }
}
